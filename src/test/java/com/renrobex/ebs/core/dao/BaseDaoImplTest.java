/*
 * Runs every BaseDao operation against an H2 table filled afresh before each test, checking
 * returned counts and then the table itself. Tests share one Spring context built from
 * ExampleConfig, so the DAO, JdbcTemplate and PaginationHelper are the same singletons throughout.
 * Paging is checked twice through assertPages: once on the shared MySQL-mode context and once on a
 * second context built with system properties for Oracle mode. The small helpers build parameter
 * maps, primary-key-only POs and compact strings of rows, so expectations compare as plain text.
 */
package com.renrobex.ebs.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.renrobex.ebs.commons.SplitPageInfo;
import com.renrobex.ebs.core.dao.exception.PersistenceException;
import com.renrobex.ebs.example.BaseUserOrder;
import com.renrobex.ebs.example.Example;
import com.renrobex.ebs.example.ExampleConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Each operation of BaseDaoImpl, created by Spring from the example's wiring, on H2 (MySQL mode; Oracle mode for
 * the Oracle paging SQL). Each test starts from the orders 00001 (10000, 00), 00002 (10000, 01), 00003 (20000, 00).
 */
public class BaseDaoImplTest {

    /**
     * Column order here fixes the order in the rows() strings and the page results.
     */
    private static final String SELECT_SQL = "select order_code, status, del_flag from base_user_order";

    /**
     * Built once per class and shared, so changes to its beans, such as the paging type, persist
     * into later tests unless they are undone.
     */
    private static AnnotationConfigApplicationContext context;

    private BaseDao dao;

    private JdbcTemplate jdbcTemplate;

    @BeforeClass
    public static void openContext() {
        context = new AnnotationConfigApplicationContext(ExampleConfig.class);
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    /**
     * fill drops and recreates the table, so each test sees the same three rows whatever earlier
     * tests did.
     */
    @Before
    public void freshTable() {
        dao = context.getBean(BaseDao.class);
        jdbcTemplate = context.getBean(JdbcTemplate.class);
        fill(jdbcTemplate);
    }

    private static void fill(JdbcTemplate jdbcTemplate) {
        Example.createTable(jdbcTemplate);
        jdbcTemplate.update("insert into base_user_order values ('00001', '10000', '00'), ('00002', '10000', '01'),"
                + " ('00003', '20000', '00')");
    }

    /**
     * Returns a mutable HashMap, so tests can add further parameters with put.
     */
    private static Map<String, Object> map(String name, Object value) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(name, value);
        return parameters;
    }

    /**
     * A PO with only the primary key set, enough for get and delete by key.
     */
    private static BaseUserOrder key(String orderCode) {
        BaseUserOrder po = new BaseUserOrder();
        po.setPkValue(orderCode);
        return po;
    }

    /**
     * Sorted by order_code so the string is stable; lower-cased because H2 may report column names
     * in upper case, which would otherwise change the map keys in the text.
     */
    private String rows() {
        return jdbcTemplate.queryForList(SELECT_SQL + " order by order_code").toString().toLowerCase();
    }

    /**
     * Rows come either as BaseUserOrder POs or as column maps from raw SQL, so both shapes reduce
     * to a list of order codes.
     */
    private static String codes(List<?> rows) {
        List<Object> codes = new ArrayList<Object>();
        for (Object row : rows) {
            codes.add(row instanceof BaseUserOrder ? ((BaseUserOrder) row).getOrderCode()
                    : ((Map<?, ?>) row).get("order_code"));
        }
        return codes.toString();
    }

    @Test
    public void insertsPoAndList() {
        assertEquals(1, dao.insert(new BaseUserOrder("00004", "10000", "00")));
        assertEquals(2, dao.insert(Arrays.asList(new BaseUserOrder("00005", "30000", "01"),
                new BaseUserOrder("00006", "30000", "00"))));
        // An insert whose primary key is null must throw IllegalArgumentException and add no row.
        try {
            dao.insert(new BaseUserOrder(null, "40000", "00"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // 3 starting rows + 1 + 2 inserted = 6; the refused insert adds none.
        assertEquals(6, jdbcTemplate.queryForObject("select count(1) from base_user_order", Integer.class).intValue());
        assertEquals("30000", jdbcTemplate.queryForObject(
                "select status from base_user_order where order_code = '00005'", String.class));
    }

    @Test
    public void updatesByPrimaryKey() {
        assertEquals(1, dao.update(new BaseUserOrder("00001", "30000", "01")));
        assertEquals(2, dao.update(Arrays.asList(new BaseUserOrder("00002", "40000", "00"),
                new BaseUserOrder("00003", "50000", "01"))));
        assertEquals("[{order_code=00001, status=30000, del_flag=01}, {order_code=00002, status=40000, del_flag=00},"
                + " {order_code=00003, status=50000, del_flag=01}]", rows());
    }

    @Test
    public void updatesByWhere() {
        Map<String, Object> parameters = map("status", "10000");
        parameters.put("delFlag", "01");
        // Only 00002 has status 10000 and del_flag 01; the where's :status does not clash with the
        // new status, because the PO binds its new values as :status_ and :delFlag_.
        assertEquals(1, dao.update(new BaseUserOrder(null, "30000", "09"),
                " status = :status and del_flag = :delFlag ", parameters));
        // Positional form: the PO's new values fill the first two ?, then 20000 fills the where's
        // ?, matching only 00003.
        assertEquals(1, dao.update(new BaseUserOrder(null, "40000", "08"), "status = ?", new Object[] { "20000" }));
        assertEquals("[{order_code=00001, status=10000, del_flag=00}, {order_code=00002, status=30000, del_flag=09},"
                + " {order_code=00003, status=40000, del_flag=08}]", rows());
    }

    @Test
    public void deletesByPrimaryKey() {
        assertEquals(1, dao.delete(key("00002")));
        assertEquals(2, dao.delete(Arrays.asList(key("00001"), key("00003"))));
        assertEquals("[]", rows());
    }

    @Test
    public void deletesByWhere() {
        // 00001 and 00002 both have status 10000, so 2 rows go; an empty PO suffices since only
        // the table matters.
        assertEquals(2, dao.delete(new BaseUserOrder(), "status = :status", map("status", "10000")));
        assertEquals(1, dao.delete(new BaseUserOrder(), "order_code = ?", new Object[] { "00003" }));
        assertEquals("[]", rows());
    }

    @Test
    public void getsPo() {
        assertEquals("01", dao.get(key("00002")).getDelFlag());
        assertEquals("00003", dao.get(new BaseUserOrder(), "status = :status", map("status", "20000")).getOrderCode());
        assertEquals("00002", dao.get(new BaseUserOrder(), "del_flag = ?", new Object[] { "01" }).getOrderCode());
    }

    @Test
    public void selectsPos() {
        // Rows 00001 and 00003 have del_flag 00; the order by inside the fragment fixes the result
        // order.
        assertEquals("[00001, 00003]", codes(dao.select(new BaseUserOrder(), "del_flag = :delFlag order by order_code",
                map("delFlag", "00"))));
        assertEquals("[00001, 00002]", codes(dao.select(new BaseUserOrder(), "status = ? order by order_code",
                new Object[] { "10000" })));
        // A null where and no parameters select the whole table.
        assertEquals(3, dao.select(new BaseUserOrder(), null, new Object[0]).size());
    }

    @Test
    public void getsRawRow() {
        String sql = SELECT_SQL + " where order_code = :orderCode";
        assertEquals("10000", dao.get(sql, map("orderCode", "00001")).get("status"));
        SqlParameterSource source = new MapSqlParameterSource("orderCode", "00002");
        assertEquals("01", dao.get(sql, source).get("del_flag"));
        assertEquals("20000", dao.get(SELECT_SQL + " where order_code = ?", new Object[] { "00003" }).get("status"));
        // A row mapper turns the single column into a String instead of a map.
        assertEquals("00", dao.get("select del_flag from base_user_order where order_code = :orderCode",
                map("orderCode", "00003"), new SingleColumnRowMapper<String>(String.class)));
    }

    @Test
    public void selectsRawRows() {
        assertEquals("[00002]", codes(dao.select(SELECT_SQL + " where del_flag = :delFlag", map("delFlag", "01"))));
        assertEquals("[00001, 00003]", codes(dao.select(SELECT_SQL + " where del_flag = ? order by order_code",
                new Object[] { "00" })));
    }

    @Test
    public void queriesScalars() {
        Map<String, Object> noParameters = Collections.emptyMap();
        assertEquals(2, dao.queryForInt("select count(1) from base_user_order where status = :status",
                map("status", "10000")));
        assertEquals(1, dao.queryForInt("select count(1) from base_user_order where status = ?",
                new Object[] { "20000" }));
        assertEquals(Long.valueOf(3), dao.queryForLong("select count(1) from base_user_order", noParameters));
        // 3 rows * 1.5 = 4.5.
        assertEquals(Double.valueOf(4.5), dao.queryForDouble("select count(1) * 1.5 from base_user_order",
                new Object[0]));
        // compareTo ignores scale, where BigDecimal.equals would fail on 7.5 against 7.50.
        assertEquals(0, new BigDecimal("7.5").compareTo(dao.queryForBigDecimal(
                "select count(1) * 2.5 from base_user_order", noParameters)));
        assertEquals("00003", dao.queryForString("select max(order_code) from base_user_order", new Object[0]));
        assertEquals("00002", dao.queryForObject("select order_code from base_user_order where del_flag = :delFlag",
                map("delFlag", "01"), String.class));
        // No row has status x, so max yields null; queryForInt must turn that into
        // PersistenceException rather than return a number.
        try {
            dao.queryForInt("select max(status) from base_user_order where status = :status", map("status", "x"));
            fail();
        } catch (PersistenceException expected) {
        }
        try {
            dao.queryForInt("select max(status) from base_user_order where status = ?", new Object[] { "x" });
            fail();
        } catch (PersistenceException expected) {
        }
    }

    @Test
    public void updatesByRawSql() {
        Map<String, Object> parameters = map("delFlag", "09");
        parameters.put("orderCode", "00001");
        assertEquals(1, dao.update("update base_user_order set del_flag = :delFlag where order_code = :orderCode",
                parameters));
        // Both rows with status 10000 (00001 and 00002) change, so the count is 2.
        assertEquals(2, dao.update("update base_user_order set status = ? where status = ?",
                new Object[] { "30000", "10000" }));
        assertEquals("[{order_code=00001, status=30000, del_flag=09}, {order_code=00002, status=30000, del_flag=01},"
                + " {order_code=00003, status=20000, del_flag=00}]", rows());
    }

    @Test
    public void batchUpdates() {
        String named = "update base_user_order set del_flag = :delFlag where order_code = :orderCode";
        Map<String, Object> first = map("delFlag", "11");
        first.put("orderCode", "00001");
        Map<String, Object> second = map("delFlag", "12");
        second.put("orderCode", "00002");
        assertEquals(2, dao.batchUpdate(named, Arrays.asList(first, second)));
        // A TreeMap checks that any Map, not only HashMap, is taken as one batch entry.
        assertEquals(1, dao.batchUpdate(named, Arrays.asList(new TreeMap<String, Object>(first))));
        assertEquals(1, dao.batchUpdate(named, Arrays.asList(
                new MapSqlParameterSource("delFlag", "13").addValue("orderCode", "00003"))));
        // One row per del_flag 11, 12, 13 and none for 99, so the counts add to 1 + 1 + 1 + 0 = 3.
        assertEquals(3, dao.batchUpdate("update base_user_order set status = ? where del_flag = ?",
                Arrays.asList(new Object[] { "30000", "11" }, new Object[] { "40000", "12" },
                        new Object[] { "50000", "13" }, new Object[] { "60000", "99" })));
        assertEquals("[{order_code=00001, status=30000, del_flag=11}, {order_code=00002, status=40000, del_flag=12},"
                + " {order_code=00003, status=50000, del_flag=13}]", rows());
        // An empty list and a list of plain strings, neither maps, parameter sources nor arrays,
        // must both be refused.
        for (List<?> refused : Arrays.asList(Collections.emptyList(), Arrays.asList("00001"))) {
            try {
                dao.batchUpdate(named, refused);
                fail();
            } catch (PersistenceException expected) {
            }
        }
    }

    @Test
    public void pagesMysql() {
        assertPages(dao);
    }

    @Test
    public void pagesOracle() {
        // ExampleConfig reads these properties; a different database name keeps this Oracle-mode
        // database apart from the shared MySQL-mode one.
        System.setProperty("jdbc.url", "jdbc:h2:mem:ebs_oracle;MODE=Oracle;DB_CLOSE_DELAY=-1");
        System.setProperty("pagination.type", "oracle");
        AnnotationConfigApplicationContext oracle = new AnnotationConfigApplicationContext(ExampleConfig.class);
        try {
            fill(oracle.getBean(JdbcTemplate.class));
            assertPages(oracle.getBean(BaseDao.class));
        } finally {
            oracle.close();
            System.clearProperty("jdbc.url");
            System.clearProperty("pagination.type");
        }
    }

    private static SplitPageInfo page(int currentPage, int pageSize) {
        SplitPageInfo page = new SplitPageInfo();
        page.setCurrentPage(currentPage);
        page.setPageSize(pageSize);
        return page;
    }

    /** The first page and later ones, through each of PaginationHelper's SQLs (named and positional). */
    private static void assertPages(BaseDao dao) {
        // A where fragment for the PO select, and a full positional SQL for the raw calls.
        String where = "order_code > :orderCode order by order_code";
        String positional = SELECT_SQL + " where order_code > ? order by order_code";
        // Page 1 of size 2 holds rows 1 to 2; all three codes exceed 0, so the total is 3.
        SplitPageInfo page = page(1, 2);
        assertEquals("[00001, 00002]", codes(dao.selectSplit(new BaseUserOrder(), where, map("orderCode", "0"), page)));
        assertEquals(3, page.getTotalRowsAmount());
        // Page 2 of size 1 is row 2, that is 00002.
        page = page(2, 1);
        dao.selectSplitEx(positional, new Object[] { "0" }, page, new BeanPropertyRowMapper<BaseUserOrder>(
                BaseUserOrder.class));
        assertEquals("[00002]", codes(page.getResult()));
        assertEquals(3, page.getTotalRowsAmount());
        page = page(3, 1);
        dao.selectSplitEx(SELECT_SQL + " where " + where, map("orderCode", "0"), page);
        assertEquals("[00003]", codes(page.getResult()));
        // Only 00002 and 00003 exceed 00001, so the total is 2 and page 1 of size 2 holds both.
        page = page(1, 2);
        assertEquals("[00002, 00003]", codes(dao.selectSplit(positional, new Object[] { "00001" }, page)));
        assertEquals(2, page.getTotalRowsAmount());
    }

    @Test
    public void refusesUnknownPagingType() {
        // The helper is the same singleton the DAO uses, so changing its type here changes how the
        // DAO pages.
        PaginationHelper paginationHelper = context.getBean(PaginationHelper.class);
        paginationHelper.setType("db2");
        try {
            dao.selectSplit(SELECT_SQL, new HashMap<String, Object>(), page(1, 2));
            fail();
        } catch (PersistenceException expected) {
        }
        try {
            dao.selectSplit(SELECT_SQL, new Object[0], page(1, 2));
            fail();
        } catch (PersistenceException expected) {
        } finally {
            // Restored in finally so later tests on the shared context can still page.
            paginationHelper.setType("mysql");
        }
    }

}
