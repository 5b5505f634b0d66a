/*
 * Defines the contract for builders that produce SQL plus its parameters, either with named
 * placeholders and a name-to-value map or with ? placeholders and a positional array.
 */
package com.renrobex.ebs.core.model.po.sqlbuilder;

import com.renrobex.ebs.core.model.po.SqlAndParameters;

import java.util.Map;

public abstract class AbstractSqlBuilder {

    /**
     * 生成SQL语句和相关参数
     * @return  SqlAndParameters<Map<String, Object>>，sql是带有名字占位符的，parameters是参数名到参数值的Map
     */
    public abstract SqlAndParameters<Map<String, Object>> genMapSql();

    /**
     * Takes a caller-supplied SQL string and named-parameter map; each subclass decides how these
     * are used.
     */
    public abstract SqlAndParameters<Map<String, Object>> genMapSql(String sql, Map<String, Object> parameters);

    /**
     * 生成SQL语句和相关参数
     * @return  SqlAndParameters<Object[]>，sql是带有?号占位符的，parameters是参数对象数组
     */
    public abstract SqlAndParameters<Object[]> genArraySql();

    /**
     * Positional counterpart: the array order must match the order of the ? placeholders.
     */
    public abstract SqlAndParameters<Object[]> genArraySql(String sql, Object[] parameters);
}
