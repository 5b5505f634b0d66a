/*
 * Runs each kind of DAO call once on base_user_order and prints the results: it builds the Spring
 * context from ExampleConfig, recreates the table, inserts three orders, then gets, updates,
 * selects, pages, counts and deletes. The context is closed in finally, even when a call fails.
 * createTable is also used by the tests to reset the table before each test.
 */
package com.renrobex.ebs.example;

import com.renrobex.ebs.commons.SplitPageInfo;
import com.renrobex.ebs.core.dao.BaseDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Shows a caller the library's use: the Spring context, then each kind of DAO call on base_user_order.
 */
public class Example {

    public static final String CREATE_TABLE = "create table base_user_order (order_code varchar(32) primary key,"
            + " status varchar(8), del_flag varchar(2))";

    /**
     * Dropping first lets a repeated run or test start from an empty table.
     */
    public static void createTable(JdbcTemplate jdbcTemplate) {
        jdbcTemplate.execute("drop table if exists base_user_order");
        jdbcTemplate.execute(CREATE_TABLE);
    }

    public static void main(String[] args) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleConfig.class);
        try {
            createTable(context.getBean(JdbcTemplate.class));
            BaseDao dao = context.getBean(BaseDao.class);

            System.out.println("inserted: " + dao.insert(Arrays.asList(new BaseUserOrder("00001", "10000", "00"),
                    new BaseUserOrder("00002", "10000", "00"), new BaseUserOrder("00003", "20000", "01"))));
            BaseUserOrder order = new BaseUserOrder();
            order.setPkValue("00001");
            // get returns the loaded row as a new PO; the key-only PO is replaced by it.
            order = dao.get(order);
            System.out.println("get 00001: " + order);

            // Only the status changes; update writes it back by the order's primary key.
            order.setStatus("30000");
            System.out.println("updated: " + dao.update(order));

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("delFlag", "00");
            System.out.println("del_flag 00: " + dao.select(new BaseUserOrder(), "del_flag = :delFlag", parameters));

            SplitPageInfo page = new SplitPageInfo();
            page.setCurrentPage(1);
            page.setPageSize(2);
            // Page 1 of size 2 gives rows 00001 and 00002; the total of 3 is written into page
            // along with the rows.
            dao.selectSplitEx("select * from base_user_order order by order_code", new Object[0], page);
            System.out.println("page 1 of " + page.getTotalRowsAmount() + " rows: " + page.getResult());

            System.out.println("status 10000: " + dao.queryForInt(
                    "select count(1) from base_user_order where status = ?", new Object[] { "10000" }));
            // Deletes the order read earlier, by its primary key 00001.
            System.out.println("deleted: " + dao.delete(order));
        } finally {
            context.close();
        }
    }

}
