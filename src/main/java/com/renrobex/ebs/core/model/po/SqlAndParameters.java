/*
 * Holds a SQL string and its parameters, which may be a named-parameter map, a positional array or
 * a Spring SqlParameterSource; both fields are fixed at construction. toPrintSql renders a
 * readable copy of the statement with each placeholder replaced by its value, quoting strings and
 * dates. It falls back to the reflective toString when rendering fails, and it never alters the
 * stored SQL or parameters.
 */
package com.renrobex.ebs.core.model.po;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * <h1>Description：</h1> SQL text together with its bound parameters.
 */
public class SqlAndParameters<T> implements Serializable {
    private static final long serialVersionUID = -4594442720276149910L;

    private final String sql;
    private final T parameters;

    /**
     * A colon followed by an identifier that starts with a letter or underscore and may contain
     * dots; in ":startRow_", group 1 is "startRow_".
     */
    private static final Pattern MAP_PARAMETER_PLACEHOLDER = Pattern.compile(":([a-zA-Z_][a-zA-Z0-9_\\.]*)");
    private static final Pattern ARRAY_PARAMETER_PLACEHOLDER = Pattern.compile("\\?");

    /**
     * Used only to report a failure inside toPrintSql.
     */
    private final Logger logger = LoggerFactory.getLogger(SqlAndParameters.class);

    public SqlAndParameters(String sql, T parameters) {
        this.sql = sql;
        this.parameters = parameters;
    }

    public String getSql() {
        return sql;
    }

    public T getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    // Renders the SQL with parameter values inlined, for display only.
    public String toPrintSql() {
        if (null == parameters) return sql;
        StringBuffer sb = new StringBuffer();
        try {
            Matcher matcher = null;
            if (parameters instanceof Map<?, ?>) {
                matcher = MAP_PARAMETER_PLACEHOLDER.matcher(sql);
                while (matcher.find()) {
                    // A name with no entry is copied back as written, so ":x" stays ":x" in the
                    // output.
                    if (((Map<?, ?>) parameters).containsKey(matcher.group(1))) {
                        String paramValue = getSqlParamValue(((Map<?, ?>) parameters).get(matcher.group(1)));
                        // quoteReplacement is needed because appendReplacement treats $ and \ in a
                        // value as special.
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(paramValue));
                    } else matcher.appendReplacement(sb, matcher.group());
                }
                matcher.appendTail(sb);
                return sb.toString();
            } else if (parameters.getClass().isArray()) {
                matcher = ARRAY_PARAMETER_PLACEHOLDER.matcher(sql);
                // The i-th question mark takes the i-th element; Array.get also reads primitive
                // arrays, and a question mark beyond the array's length throws, which the catch
                // below handles.
                int i = 0;
                while (matcher.find()) {
                    String value = getSqlParamValue(Array.get(parameters, i++));
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
                }
                matcher.appendTail(sb);
                return sb.toString();
            } else if (parameters instanceof SqlParameterSource) {
                matcher = MAP_PARAMETER_PLACEHOLDER.matcher(sql);
                while (matcher.find()) {
                    if (((SqlParameterSource) parameters).hasValue(matcher.group(1))) {
                        String paramValue = getSqlParamValue(((SqlParameterSource) parameters).getValue(matcher
                                .group(1)));
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(paramValue));
                    } else matcher.appendReplacement(sb, matcher.group());
                }
                matcher.appendTail(sb);
                return sb.toString();
            } else{
                // For any other parameter type, the SQL is returned unchanged.
                sb.append(sql);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // The partial output is discarded so that the result is wholly the reflective dump.
            sb.setLength(0);
            sb.append(toString());
        }
        return sb.toString();
    }

    /**
     * Formats one value as a SQL literal: null becomes null, a String or Date is quoted after
     * escapeSql doubles its single quotes (O'Neil becomes 'O''Neil'), and any other value uses its
     * toString, so 5 stays 5.
     */
    private String getSqlParamValue(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof String || value instanceof Date) {
            return "'" + StringEscapeUtils.escapeSql(value.toString()) + "'";
        } else {
            return value.toString();
        }
    }

    /**
     * Prints select * from e_api_user where id = '21212121', which shows the map path quoting a
     * string value.
     */
    public static void main(String[] args) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("id", "21212121");
        String sql = "select * from e_api_user where id = :id";
        SqlAndParameters<Map<String, Object>> sp = new SqlAndParameters<Map<String, Object>>(sql, paramMap);
        System.out.println(sp.toPrintSql());
    }

}
