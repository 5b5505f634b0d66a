/*
 * Abstract base for persistent objects: each subclass supplies its table name and primary key,
 * plus SQL with parameters for insert, update, delete, single-row select and filtered select.
 * Results typed with a map bind named placeholders, and results typed with an array bind
 * positional question marks.
 */
package com.renrobex.ebs.core.model.po;

import java.io.Serializable;
import java.util.Map;

public abstract class BasePo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1624584389115261970L;

    public abstract SqlAndParameters<Map<String, Object>> getInsertSql_();

    public abstract SqlAndParameters<Map<String, Object>> getUpdateSql_();

    /**
     * Under the DAO's contract, where is a condition without the WHERE keyword, and its parameters
     * come in the same form as the result.
     */
    public abstract SqlAndParameters<Map<String, Object>> getUpdateSql_(String where,
            Map<String, Object> parametersMap);

    public abstract SqlAndParameters<Object[]> getUpdateSql_(String where, Object[] parametersArray);

    public abstract SqlAndParameters<Map<String, Object>> getDeleteSql_();

    public abstract SqlAndParameters<Map<String, Object>> getDeleteSql_(String where,
            Map<String, Object> parametersMap);

    public abstract SqlAndParameters<Object[]> getDeleteSql_(String where, Object[] parametersArray);

    public abstract SqlAndParameters<Map<String, Object>> getSingleSql_();

    public abstract SqlAndParameters<Map<String, Object>> getSelectSql_(String where,
            Map<String, Object> parametersMap);

    public abstract SqlAndParameters<Object[]> getSelectSql_(String where, Object[] parametersArray);

    public abstract String getTableName_();

    public abstract String getPkName_();

    public abstract Object getPkValue_();

    public abstract void setPkValue(Object pkValue);

}
