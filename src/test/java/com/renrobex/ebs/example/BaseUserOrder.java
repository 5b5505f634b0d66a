/*
 * Maps the base_user_order row to a PO for BasePo: each getter returns the SQL and parameters for
 * one DAO operation, by primary key or by a caller-supplied where fragment. By-key statements bind
 * the three fields through named placeholders; where-based statements append the caller's fragment
 * after the fixed SQL and combine the PO's values with the caller's parameters. Getter and setter
 * names match the column names in camel case, which lets a BeanPropertyRowMapper fill this class
 * from a row.
 */
package com.renrobex.ebs.example;

import com.renrobex.ebs.core.model.po.BasePo;
import com.renrobex.ebs.core.model.po.SqlAndParameters;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The PO of the table base_user_order: order_code (primary key), status, del_flag.
 */
public class BaseUserOrder extends BasePo {

    private static final long serialVersionUID = 5061803338462012345L;

    private static final String SELECT_SQL = "select order_code, status, del_flag from base_user_order";

    private String orderCode;

    private String status;

    private String delFlag;

    public BaseUserOrder() {
    }

    public BaseUserOrder(String orderCode, String status, String delFlag) {
        this.orderCode = orderCode;
        this.status = status;
        this.delFlag = delFlag;
    }

    /**
     * Keys match the :orderCode, :status and :delFlag placeholders; a new map on each call, so
     * statements do not share parameters.
     */
    private Map<String, Object> toMap() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderCode", orderCode);
        parameters.put("status", status);
        parameters.put("delFlag", delFlag);
        return parameters;
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getInsertSql_() {
        return new SqlAndParameters<Map<String, Object>>("insert into base_user_order (order_code, status, del_flag)"
                + " values (:orderCode, :status, :delFlag)", toMap());
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getUpdateSql_() {
        return new SqlAndParameters<Map<String, Object>>(
                "update base_user_order set status = :status, del_flag = :delFlag where order_code = :orderCode", toMap());
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getUpdateSql_(String where, Map<String, Object> parametersMap) {
        // Copies the caller's map, so it is not altered; the new values use names ending in
        // underscore, so a where fragment may use :status or :delFlag for the old values without
        // clashing.
        Map<String, Object> parameters = new HashMap<String, Object>(parametersMap);
        parameters.put("status_", status);
        parameters.put("delFlag_", delFlag);
        return new SqlAndParameters<Map<String, Object>>(
                "update base_user_order set status = :status_, del_flag = :delFlag_ where " + where, parameters);
    }

    @Override
    public SqlAndParameters<Object[]> getUpdateSql_(String where, Object[] parametersArray) {
        // The set values come first, then the caller's values, in the order of the ? marks in the
        // statement.
        return new SqlAndParameters<Object[]>("update base_user_order set status = ?, del_flag = ? where " + where,
                ArrayUtils.addAll(new Object[] { status, delFlag }, parametersArray));
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getDeleteSql_() {
        return new SqlAndParameters<Map<String, Object>>("delete from base_user_order where order_code = :orderCode",
                toMap());
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getDeleteSql_(String where, Map<String, Object> parametersMap) {
        // Only the caller's fragment and parameters decide which rows go; the PO's field values
        // are not used.
        return new SqlAndParameters<Map<String, Object>>("delete from base_user_order where " + where, parametersMap);
    }

    @Override
    public SqlAndParameters<Object[]> getDeleteSql_(String where, Object[] parametersArray) {
        return new SqlAndParameters<Object[]>("delete from base_user_order where " + where, parametersArray);
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getSingleSql_() {
        // Only orderCode matters here; the other entries in the map are unused by this SQL.
        return new SqlAndParameters<Map<String, Object>>(SELECT_SQL + " where order_code = :orderCode", toMap());
    }

    @Override
    public SqlAndParameters<Map<String, Object>> getSelectSql_(String where, Map<String, Object> parametersMap) {
        return new SqlAndParameters<Map<String, Object>>(selectSql(where), parametersMap);
    }

    @Override
    public SqlAndParameters<Object[]> getSelectSql_(String where, Object[] parametersArray) {
        return new SqlAndParameters<Object[]>(selectSql(where), parametersArray);
    }

    private String selectSql(String where) {
        // A null where selects every row; any other value, including an empty string, is appended
        // after where.
        return where == null ? SELECT_SQL : SELECT_SQL + " where " + where;
    }

    @Override
    public String getTableName_() {
        return "base_user_order";
    }

    @Override
    public String getPkName_() {
        return "order_code";
    }

    @Override
    public Object getPkValue_() {
        return orderCode;
    }

    /**
     * Casts to String, so a key of any other type throws ClassCastException.
     */
    @Override
    public void setPkValue(Object pkValue) {
        this.orderCode = (String) pkValue;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    @Override
    public String toString() {
        // Prints all fields by reflection, as in the example's output lines.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
