/*
 * Checks that toPrintSql inlines bound values for display, with map, array and
 * MapSqlParameterSource parameters alike.
 */
package com.renrobex.ebs.core.model.po;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class SqlAndParametersTest {

    @Test
    public void printsSqlWithValuesInlined() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The quote inside the value must come out doubled in the printed SQL.
        parameters.put("name", "O'Brien");
        parameters.put("day", java.sql.Date.valueOf("2026-12-11"));
        // A null value prints as the bare word null, unquoted.
        parameters.put("flag", null);
        // Numbers print unquoted; code gets no value, so its :code placeholder stays as written.
        parameters.put("amount", 12);
        assertEquals("select * from t where name = 'O''Brien' and day = '2026-12-11' and flag = null"
                + " and amount = 12 and code = :code",
                new SqlAndParameters<Map<String, Object>>("select * from t where name = :name and day = :day"
                        + " and flag = :flag and amount = :amount and code = :code", parameters).toPrintSql());
        // Positional values replace each ? from left to right.
        assertEquals("update t set a = 'x' where b = 3 and c = null",
                new SqlAndParameters<Object[]>("update t set a = ? where b = ? and c = ?",
                        new Object[] { "x", 3, null }).toPrintSql());
        // A name absent from the MapSqlParameterSource keeps its placeholder, as with a map.
        assertEquals("delete from t where a = 'y' and b = :b", new SqlAndParameters<MapSqlParameterSource>(
                "delete from t where a = :a and b = :b", new MapSqlParameterSource("a", "y")).toPrintSql());
    }

}
