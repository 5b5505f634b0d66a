/*
 * Carries one page request and its outcome: the caller sets the 1-based page number and the page
 * size, and a paging query fills in the total row count and that page's rows. The two row-range
 * getters derive inclusive 1-based bounds from the request alone.
 */
package com.renrobex.ebs.commons;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息：请求的页码(从1开始)与每页行数，查询后写入总行数与分页结果
 */
public class SplitPageInfo implements Serializable {

    private static final long serialVersionUID = -3188742630498134532L;

    private int currentPage;

    private int pageSize;

    private int totalRowsAmount;

    private List<?> result;

    /**
     * @return 本页第一行的行号(从1开始)
     */
    public int getPageRowBegin() {
        // Page 3 of size 10 gives (3 - 1) * 10 + 1 = 21; inputs are not checked, so page 0 gives 1
        // - pageSize.
        return (currentPage - 1) * pageSize + 1;
    }

    /**
     * @return 本页最后一行的行号
     */
    public int getPageRowEnd() {
        // Page 3 of size 10 ends at 30, whether or not that many rows exist.
        return currentPage * pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRowsAmount() {
        return totalRowsAmount;
    }

    public void setTotalRowsAmount(int totalRowsAmount) {
        this.totalRowsAmount = totalRowsAmount;
    }

    public List<?> getResult() {
        return result;
    }

    public void setResult(List<?> result) {
        this.result = result;
    }

}
