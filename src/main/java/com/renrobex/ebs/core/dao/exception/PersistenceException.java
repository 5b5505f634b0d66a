/*
 * Unchecked persistence failure carrying only a message; because it extends Spring's
 * DataAccessException, callers need no throws clause and can catch it with Spring's data-access
 * errors.
 */
package com.renrobex.ebs.core.dao.exception;

import org.springframework.dao.DataAccessException;

/**
 * 持久层异常：分页类型不支持、批量参数为空、查询结果为空等
 */
public class PersistenceException extends DataAccessException {

    private static final long serialVersionUID = 2718293478934712345L;

    public PersistenceException(String msg) {
        super(msg);
    }

}
