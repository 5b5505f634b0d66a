/*
 * Checks that a BaseDTO subclass writes its getter properties as JSON through toJsonString; the
 * expected text puts amount before orderCode, so the test also depends on that key order and on
 * numbers being written unquoted.
 */
package com.renrobex.ebs.core.model;

import static org.junit.Assert.assertEquals;

import com.renrobex.ebs.core.model.dto.BaseDTO;

import org.junit.Test;

public class BaseModelTest {

    public static class OrderDTO extends BaseDTO {

        private static final long serialVersionUID = 1L;

        private String orderCode = "00001";

        private int amount = 3;

        public String getOrderCode() {
            return orderCode;
        }

        public int getAmount() {
            return amount;
        }
    }

    @Test
    public void writesPropertiesAsJson() {
        assertEquals("{\"amount\":3,\"orderCode\":\"00001\"}", new OrderDTO().toJsonString());
    }

}
