/*
 * Spring wiring for the example and the tests: a data source from system properties, both JDBC
 * templates on it, and a PaginationHelper whose database type is also a system property. The
 * component scan of the DAO package supplies the BaseDao bean. Properties are read when a context
 * is created, so changing them affects only contexts built afterwards.
 */
package com.renrobex.ebs.example;

import com.renrobex.ebs.core.dao.PaginationHelper;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The caller's Spring wiring: settings come from the system properties jdbc.url, jdbc.username,
 * jdbc.password and pagination.type; the component scan creates BaseDaoImpl.
 */
@Configuration
@ComponentScan("com.renrobex.ebs.core.dao")
public class ExampleConfig {

    @Bean
    public DataSource dataSource() {
        // Defaults to an in-memory H2 database in MySQL mode; DB_CLOSE_DELAY=-1 keeps it alive
        // between connections, since DriverManagerDataSource opens a new connection each time.
        return new DriverManagerDataSource(
                System.getProperty("jdbc.url", "jdbc:h2:mem:ebs;MODE=MySQL;DB_CLOSE_DELAY=-1"),
                System.getProperty("jdbc.username", "sa"), System.getProperty("jdbc.password", ""));
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean
    public NamedParameterJdbcTemplate namedParameterJdbcTemplate(DataSource dataSource) {
        return new NamedParameterJdbcTemplate(dataSource);
    }

    @Bean
    public PaginationHelper paginationHelper() {
        PaginationHelper paginationHelper = new PaginationHelper();
        // The type is set once here; mysql is used when the property is absent.
        paginationHelper.setType(System.getProperty("pagination.type", "mysql"));
        return paginationHelper;
    }

}
