/*
 * Rewrites a query so the database returns only one page of rows, adds the page bounds to the
 * caller's parameters, and returns the new SQL with them as a SqlAndParameters. The type property
 * picks the dialect and is compared without case against "oracle" and "mysql". It must be set
 * before either getPaginationSql call, because a null or any other value throws
 * PersistenceException. The two overloads build the same SQL shapes, one with named placeholders
 * and a map, the other with question marks and an array.
 */
package com.renrobex.ebs.core.dao;

import com.renrobex.ebs.commons.SplitPageInfo;
import com.renrobex.ebs.core.dao.exception.PersistenceException;
import com.renrobex.ebs.core.model.po.SqlAndParameters;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class PaginationHelper {

    /**
     * Dialect name, read on every call; it has no default, so an unset helper rejects every
     * request.
     */
    private String type;

    public PaginationHelper() {
    }

    public SqlAndParameters<Map<String, Object>> getPaginationSql(String sql, final Map<String, Object> parametersMap,
            final SplitPageInfo splitPageInfo) {
        // The bounds go into a copy so the caller's map is left unchanged; a caller key named
        // startRow_, endRow_ or pageSize_ is overwritten in the copy.
        final Map<String, Object> temp = new HashMap<String, Object>();
        temp.putAll(parametersMap);
        if ("oracle".equalsIgnoreCase(type)) {
            if (splitPageInfo.getCurrentPage() != 1) {
                // Oracle numbers rows as they pass the filter, so the end bound is applied inside
                // and the start bound on the outer alias rownum_; for rows 21 to 30, the inner
                // query keeps rownum <= 30 and the outer one keeps rownum_ >= 21.
                sql = "select *\n" + "  from (select row_.*, rownum rownum_\n"
                        + "          from (" + sql + ") row_\n" + "         where rownum <= :endRow_)\n"
                        + " where rownum_ >= :startRow_";
                temp.put("startRow_", splitPageInfo.getPageRowBegin());
                temp.put("endRow_", splitPageInfo.getPageRowEnd());
                return new SqlAndParameters<Map<String, Object>>(sql, temp);
            } else {
                // Page one needs no lower bound, so one level of wrapping is enough.
                sql = "select row_.*, rownum rownum_\n" + "  from (" + sql + ") row_\n"
                        + " where rownum <= :endRow_";
                temp.put("endRow_", splitPageInfo.getPageRowEnd());
                return new SqlAndParameters<Map<String, Object>>(sql, temp);
            }
        } else if ("mysql".equalsIgnoreCase(type)) {
            if (splitPageInfo.getCurrentPage() != 1 && splitPageInfo.getCurrentPage() != 0) {
                sql = sql + " limit :startRow_, :pageSize_";
                // LIMIT takes a zero-based offset, so a 1-based begin row of 21 becomes offset 20.
                temp.put("startRow_", splitPageInfo.getPageRowBegin() - 1);
                temp.put("pageSize_", splitPageInfo.getPageSize());
                return new SqlAndParameters<Map<String, Object>>(sql, temp);
            } else {
                // Pages 0 and 1 both read from the start, so only the row count is bound.
                sql = sql + " limit :pageSize_";
                temp.put("pageSize_", splitPageInfo.getPageSize());
                return new SqlAndParameters<Map<String, Object>>(sql, temp);
            }
        } else {
            throw new PersistenceException("不支持的分页类型！");
        }
    }

    public SqlAndParameters<Object[]> getPaginationSql(String sql, final Object[] parametersArray,
            final SplitPageInfo splitPageInfo) {
        if ("oracle".equalsIgnoreCase(type)) {
            if (splitPageInfo.getCurrentPage() != 1) {
                sql = "select *\n" + "  from (select row_.*, rownum rownum_\n" + "          from (" + sql
                        + ") row_\n" + "         where rownum <= ?)\n" + " where rownum_ >= ?";
                // The end is added before the begin to match the order of the two question marks
                // in the wrapped SQL.
                Object[] tempArray = ArrayUtils.add(parametersArray, splitPageInfo.getPageRowEnd());
                tempArray = ArrayUtils.add(tempArray, splitPageInfo.getPageRowBegin());
                return new SqlAndParameters<Object[]>(sql, tempArray);
            } else {
                sql = "select row_.*, rownum rownum_\n" + "  from (" + sql + ") row_\n"
                        + " where rownum <= ?";
                Object[] tempArray = ArrayUtils.add(parametersArray, splitPageInfo.getPageRowEnd());
                return new SqlAndParameters<Object[]>(sql, tempArray);
            }
        } else if ("mysql".equalsIgnoreCase(type)) {
            if (splitPageInfo.getCurrentPage() != 1 && splitPageInfo.getCurrentPage() != 0) {
                sql = sql + " limit ?, ?";
                Object[] tempArray = ArrayUtils.add(parametersArray, splitPageInfo.getPageRowBegin() - 1);
                // the second LIMIT argument is a row count, not an end row
                tempArray = ArrayUtils.add(tempArray, splitPageInfo.getPageSize());
                return new SqlAndParameters<Object[]>(sql, tempArray);
            } else {
                sql = sql + " limit ?";
                Object[] tempArray = ArrayUtils.add(parametersArray, splitPageInfo.getPageRowEnd());
                return new SqlAndParameters<Object[]>(sql, tempArray);
            }
        } else {
            throw new PersistenceException("不支持的分页类型！");
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
