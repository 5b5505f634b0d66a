/*
 * Runs generic relational CRUD, single-row lookups, list queries, scalar queries, paging and batch
 * DML through Spring's JdbcTemplate for positional "?" SQL and NamedParameterJdbcTemplate for
 * ":name" SQL. Overloads that take Object[] go to the positional template, and those that take a
 * Map or SqlParameterSource go to the named one. Methods taking a BasePo ask the po to build a
 * SqlAndParameters, then hand its SQL and parameters to the raw-SQL overloads, so all writes end
 * in one of the two update(String, ...) methods. Every public path checks its arguments with
 * Spring Assert, which throws IllegalArgumentException before any database call, and logs
 * statements through printSql while showSql is on. Paged queries first count the rows, store that
 * total in SplitPageInfo, then run the page SQL built by PaginationHelper; the selectSplitEx
 * variants also store the page list there.
 */
package com.renrobex.ebs.core.dao;

import com.renrobex.ebs.commons.SplitPageInfo;
import com.renrobex.ebs.core.dao.exception.PersistenceException;
import com.renrobex.ebs.core.model.po.BasePo;
import com.renrobex.ebs.core.model.po.SqlAndParameters;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * Spring-managed repository bean whose shared state, apart from the logger, is the three injected
 * collaborators and the showSql flag, all read afresh on each call, so one instance serves every
 * caller.
 */
@Repository
public class BaseDaoImpl implements BaseDao {
	/**
	 * Built from getClass(), so a subclass logs under its own class name.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private static final Pattern ARRAY_PARAMETER_PLACEHOLDER = Pattern.compile("\\?");

	/**
	 * Positional template; every Object[] overload and the array branch of batchUpdate run through
	 * it.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Named-parameter template; used by the Map and SqlParameterSource overloads and by the Map
	 * and SqlParameterSource branches of batchUpdate.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Turns a query into its page query; only the four raw-SQL selectSplit overloads call it.
	 */
	@Autowired
	private PaginationHelper paginationHelper;

	/**
	 * Defaults to true, so statements are logged at info level until setShowSql(false) is called.
	 */
	private boolean showSql = true;


	// insert区域开始
	/**
	 * 插入一条po对象
	 * 
	 * @param po
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int insert(T po) throws DataAccessException {
		// Assert.notNull throws IllegalArgumentException; the key value must already be set on the
		// po, since nothing here produces one.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(po.getPkValue_(),
				po.getClass().getCanonicalName() + "主键 " + po.getPkName_() + " 不能为空");
		// The po builds a named-parameter INSERT, which runs through update(String, Map); the
		// result is the driver's affected-row count.
		SqlAndParameters<Map<String, Object>> sp = po.getInsertSql_();
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	/**
	 * 插入一批po对象
	 * 
	 * @param poList
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int insert(List<T> poList) throws DataAccessException {
		// A null list is rejected, and an empty list returns 0. Each element goes through
		// insert(T) with its own checks, so a null element or missing key stops the loop after
		// earlier rows were already sent; whether they persist depends on any surrounding
		// transaction. Example: three single-row inserts return 1+1+1 = 3.
		Assert.notNull(poList, "poList 不能为空！");
		int sum = 0;
		for (BasePo po : poList) {
			sum += this.insert(po);
		}
		return sum;
	}

	// insert区域结束

	// update区域开始
	/**
	 * 修改一条po对象
	 * 
	 * @param po
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int update(T po) throws DataAccessException {
		// Same key precondition as insert; the po supplies a named-parameter UPDATE that
		// identifies the row by its key.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(po.getPkValue_(),
				po.getClass().getCanonicalName() + "主键 " + po.getPkName_() + " 不能为空");
		SqlAndParameters<Map<String, Object>> sp = po.getUpdateSql_();
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	/**
	 * 修改一批po对象
	 * 
	 * @param poList
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int update(List<T> poList) throws DataAccessException {
		// Sums per-element update counts the same way as insert(List); elements whose row is
		// missing contribute 0 rather than failing.
		Assert.notNull(poList, "poList 不能为空！");
		int sum = 0;
		for (BasePo po : poList) {
			sum += this.update(po);
		}
		return sum;
	}

	/**
	 * 按where条件和参数进行更新，参数使用命名参数(:参数名)
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int update(T po, String where, Map<String, Object> parameters)
			throws DataAccessException {
		// All three arguments are asserted; the po combines the where text with its own SET part,
		// and the statement runs through update(String, Map).
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Map<String, Object>> sp = po.getUpdateSql_(where, parameters);
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	/**
	 * 按where条件和参数进行更新，参数使用Object数组传递，参数值必须与where中符号"?"的数量一致
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int update(T po, String where, Object[] parameters) throws DataAccessException {
		// Positional variant: the po returns SqlAndParameters<Object[]>, so the call resolves to
		// update(String, Object[]) and the plain JdbcTemplate.
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Object[]> sp = po.getUpdateSql_(where, parameters);
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	// delete区域开始
	/**
	 * 删除一条POJO对象
	 * 
	 * @param po
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int delete(T po) throws DataAccessException {
		// Deletes by key; the key must be present or an IllegalArgumentException is thrown before
		// any SQL is built.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(po.getPkValue_(),
				po.getClass().getCanonicalName() + " 主键 " + po.getPkName_() + " 不能为空");
		SqlAndParameters<Map<String, Object>> sp = po.getDeleteSql_();
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	/**
	 * 删除一批POJO对象
	 * 
	 * @param poList
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int delete(List<T> poList) throws DataAccessException {
		// Null list rejected, empty list returns 0; stops at the first failing element with
		// earlier deletes already issued.
		Assert.notNull(poList, "poList 不能为空！");
		int sum = 0;
		for (BasePo po : poList) {
			sum += this.delete(po);
		}
		return sum;
	}

	/**
	 * 按where条件和参数进行删除，参数使用命名参数(:参数名)
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int delete(T po, String where, Map<String, Object> parameters)
			throws DataAccessException {
		// Named-parameter delete by an arbitrary condition; the returned count may be 0 or several
		// rows.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Map<String, Object>> sp = po.getDeleteSql_(where, parameters);
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	/**
	 * 按where条件和参数进行删除，参数使用Object数组传递，参数值必须与where中符号"?"的数量一致
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> int delete(T po, String where, Object[] parameters) throws DataAccessException {
		// Positional delete; runs through update(String, Object[]).
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Object[]> sp = po.getDeleteSql_(where, parameters);
		printSql(sp);
		return update(sp.getSql(), sp.getParameters());
	}

	// delete区域结束

	// get区域开始
	/**
	 * 按主键获取一个POJO对象
	 * 
	 * @param po
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> T get(T po) throws DataAccessException {
		// The passed po only supplies the key and the runtime class. BeanPropertyRowMapper creates
		// a new instance of that class and fills properties from matching column names, so the
		// result is a different object. Through queryForObject, no row raises
		// EmptyResultDataAccessException and more than one raises
		// IncorrectResultSizeDataAccessException.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(po.getPkValue_(),
				po.getClass().getCanonicalName() + "主键 " + po.getPkName_() + " 不能为空");
		SqlAndParameters<Map<String, Object>> sp = po.getSingleSql_();
		return get(sp.getSql(), sp.getParameters(), new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}

	/**
	 * 按where条件和参数进行取一条数据，参数使用命名参数(:参数名)
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> T get(T po, String where, Map<String, Object> parameters)
			throws DataAccessException {
		// Same exactly-one-row rule as get(T); the where condition must narrow the select built by
		// the po to a single row.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Map<String, Object>> sp = po.getSelectSql_(where, parameters);
		return get(sp.getSql(), sp.getParameters(), new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}


	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo>  T get(T po, String where, Object[] parameters) throws DataAccessException {
		// Positional counterpart; runs through get(String, Object[], RowMapper) and the plain
		// JdbcTemplate.
		Assert.notNull(po, "po 不能为空！");
		Assert.notNull(where, "where 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Object[]> sp = po.getSelectSql_(where, parameters);
		return get(sp.getSql(), sp.getParameters(), new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}


	/**
	 * @param sql           参数格式: :参数名
	 * @param parameters    与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Map<String, Object> get(String sql, Map<String, Object> parameters)
			throws DataAccessException {
		// ColumnMapRowMapper returns the single row as a map keyed by column label; zero or
		// several rows raise an exception, as with every get overload.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return this.get(sql, parameters, new ColumnMapRowMapper());
	}

	/**
	 * @param sql           参数格式: :参数名
	 * @param parameters    与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Map<String, Object> get(String sql, SqlParameterSource parameters)
			throws DataAccessException {
		// Same as the Map variant, but a SqlParameterSource can carry SQL types or bean properties
		// for the named parameters.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return this.get(sql, parameters, new ColumnMapRowMapper());
	}


	@Override
	public Map<String, Object> get(String sql, Object[] parameters) throws DataAccessException {
		// Positional form returning the one row as a column map.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return this.get(sql, parameters, new ColumnMapRowMapper());
	}

	/**
	 * 
	 * @param sql       参数格式: :参数名
	 * @param parameters    与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @param rowMapper 类型映射
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> T get(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper)
			throws DataAccessException {
		// Logs the statement, then requires exactly one row from queryForObject; every named,
		// Map-based get overload ends here.
		Assert.notNull(sql, "sql 不能为空！");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		printSql(new SqlAndParameters<Map<String, Object>>(sql, parameters));
		return namedParameterJdbcTemplate.queryForObject(sql, parameters, rowMapper);
	}

	/**
	 * 
	 * @param sql           参数格式: :参数名
	 * @param parameters    与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @param rowMapper     类型映射
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> T get(String sql, SqlParameterSource parameters, RowMapper<T> rowMapper)
			throws DataAccessException {
		// Same flow for a SqlParameterSource; printSql receives the source object itself as the
		// parameters.
		Assert.notNull(sql, "sql 不能为空！");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		printSql(new SqlAndParameters<SqlParameterSource>(sql, parameters));
		return namedParameterJdbcTemplate.queryForObject(sql, parameters, rowMapper);
	}

	/**
	 * 
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @param rowMapper  类型映射
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> T get(String sql, Object[] parameters, RowMapper<T> rowMapper)
			throws DataAccessException {
		// Positional single-row lookup; every Object[]-based get overload ends here.
		Assert.notNull(sql, "sql 不能为空！");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		printSql(new SqlAndParameters<Object[]>(sql, parameters));
		return jdbcTemplate.queryForObject(sql, parameters, rowMapper);
	}
	// get区域结束

	// select区域开始

	/**
	 * 以POJO的方式获取whereSQL和参数(参数使用命名参数:参数名）获取多条数据库数据
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> List<T> select(T po, String where, Map<String, Object> parameters)
			throws DataAccessException {
		// Unlike update, delete and get, where is not asserted, so it reaches getSelectSql_ as
		// given, including null. No rows yields an empty list, not an exception.
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Map<String, Object>> sp = po.getSelectSql_(where, parameters);
		return select(sp.getSql(), sp.getParameters(), new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}

	/**
	 * 以POJO的方式获取whereSQL和参数(参数使用Object[]）获取多条数据库数据
	 * 
	 * @param po
	 * @param where
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> List<T> select(T po, String where, Object[] parameters) throws DataAccessException {
		// Positional form with the same unchecked where; runs through select(String, Object[],
		// RowMapper).
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		SqlAndParameters<Object[]> sp = po.getSelectSql_(where, parameters);
		return select(sp.getSql(), sp.getParameters(), new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}

	/**
	 * @param sql           参数格式: :参数名
	 * @param parameters    与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @param rowMapper     类型映射
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> List<T> select(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper)
			throws DataAccessException {
		// Maps every returned row with rowMapper; an empty result is an empty list.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		printSql(new SqlAndParameters<Map<String, Object>>(sql, parameters));
		return namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @param rowMapper  类型映射
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T> List<T> select(String sql, Object[] parameters, RowMapper<T> rowMapper)
			throws DataAccessException {
		// Positional list query; each row is converted by rowMapper in result order.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		printSql(new SqlAndParameters<Object[]>(sql, parameters));
		return jdbcTemplate.query(sql, parameters, rowMapper);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public List<Map<String, Object>> select(String sql, Object[] parameters)
			throws DataAccessException {
		// queryForList returns each row as a column-name map, with no row mapper needed.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		printSql(new SqlAndParameters<Object[]>(sql, parameters));
		return jdbcTemplate.queryForList(sql, parameters);
	}

	/**
	 * @param sql        参数格式: :参数名
	 * @param parameters 与sql中相同参数的值，可以多传，不能少传，可重复传值
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public List<Map<String, Object>> select(String sql, Map<String, Object> parameters)
			throws DataAccessException {
		// Named counterpart returning rows as maps.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		printSql(new SqlAndParameters<Map<String, Object>>(sql, parameters));
		return namedParameterJdbcTemplate.queryForList(sql, parameters);
	}
	// select区域结束

	// select分页区域开始

	/**
	 * 以POJO的方式获取分页信息，whereSql及它的参数(参数使用命名参数:参数名），以及分页结果信息
	 * 
	 * @param po                POJO对象
	 * @param where             where条件
	 * @param parameters        参数
	 * @param splitPageInfo     分页信息
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> List<T> selectSplit(T po, String where, Map<String, Object> parameters,
			SplitPageInfo splitPageInfo) throws DataAccessException {
		// where is not asserted here either; the po builds the full select, and the raw
		// selectSplit does the counting and paging.
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		SqlAndParameters<Map<String, Object>> sp = po.getSelectSql_(where, parameters);
		return selectSplit(sp.getSql(), sp.getParameters(), splitPageInfo,
				new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}

	/**
	 * 以POJO的方式获取分页信息，whereSql及它的参数(参数使用Object[]），以及分页结果信息
	 * 
	 * @param po                POJO对象
	 * @param where             where条件
	 * @param parameters        参数
	 * @param splitPageInfo     分页信息
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BasePo> List<T> selectSplit(T po, String where, Object[] parameters,
			SplitPageInfo splitPageInfo) throws DataAccessException {
		// Positional form; the po builds the select with "?" placeholders and the Object[] paging
		// overload runs it.
		Assert.notNull(po, "po 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		SqlAndParameters<Object[]> sp = po.getSelectSql_(where, parameters);
		return selectSplit(sp.getSql(), sp.getParameters(), splitPageInfo,
				new BeanPropertyRowMapper<T>((Class<T>) po.getClass()));
	}

	/**
	 * 取分页信息,分页结果
	 * 
	 * @param sql            参数名使用命名参数(:参数名)
	 * @param parameters
	 * @param splitPageInfo  分页信息，总行数会写入其中
	 * @param rowMapper      类型映射
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> List<T> selectSplit(String sql, Map<String, Object> parameters,
			SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		// Runs three queries in order: a count, then the page SQL built from the same statement,
		// then the page itself. All four arguments are asserted before any database work.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		// 1 取总行数
		int cnt = this.queryForInt("select count(1) from (" + sql + ") total", parameters);
		// The count wraps the statement as a derived table: "select id from t where a = :a"
		// becomes "select count(1) from (select id from t where a = :a) total" with the same
		// parameters. The total is stored before the helper is called, so splitPageInfo already
		// carries it then. A NULL count raises PersistenceException from queryForInt.
		splitPageInfo.setTotalRowsAmount(cnt);
		// 2 取分页SQL
		SqlAndParameters<Map<String, Object>> sp = paginationHelper.getPaginationSql(sql, parameters,
				splitPageInfo);
		// Only the page statement is logged; the count query goes through queryForInt and
		// queryForObject, which call no printSql.
		printSql(sp);
		// 3 取分页结果
		return namedParameterJdbcTemplate.query(sp.getSql(), sp.getParameters(), rowMapper);
	}

	/**
	 * 取分页信息,分页结果
	 * 
	 * @param sql            参数格式用?表示
	 * @param parameters
	 * @param splitPageInfo  分页信息，总行数会写入其中
	 * @param rowMapper      类型映射
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> List<T> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo,
			RowMapper<T> rowMapper) throws DataAccessException {
		// Positional paging. The wrapping adds no placeholders, so the same array binds both the
		// count query and the original query.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		Assert.notNull(rowMapper, "rowMapper 不能为空!");
		// 1 取总行数
		int cnt = this.queryForInt("select count(1) from (" + sql + ") total", parameters);
		// Total rows are written into splitPageInfo before the page SQL is requested, as in the
		// named variant.
		splitPageInfo.setTotalRowsAmount(cnt);
		// 2 取分页SQL
		SqlAndParameters<Object[]> sp = paginationHelper.getPaginationSql(sql, parameters, splitPageInfo);
		// Logs the helper's SQL and parameters; the count query is not logged.
		printSql(sp);
		// 3 取分页结果
		return jdbcTemplate.query(sp.getSql(), sp.getParameters(), rowMapper);
	}

	/**
	 *
	 * @param sql            参数格式使用命名参数(:参数名)
	 * @param parameters
	 * @param splitPageInfo  分页信息，总行数会写入其中
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public List<Map<String, Object>> selectSplit(String sql, Map<String, Object> parameters,
			SplitPageInfo splitPageInfo) throws DataAccessException {
		// Map-returning paging: same count, helper and page steps as the row-mapper variant, but
		// rows come back as column maps.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		// 1. 取总行数
		int cnt = this.queryForInt("select count(1) from (" + sql + ") total", parameters);
		// Example: if the wrapped count returns 57, setTotalRowsAmount(57) is set before the page
		// query runs, whatever size the page is.
		splitPageInfo.setTotalRowsAmount(cnt);
		// 2. 取分页SQL
		SqlAndParameters<Map<String, Object>> sp = paginationHelper.getPaginationSql(sql, parameters,
				splitPageInfo);
		// Only the paged statement reaches the log.
		printSql(sp);
		// 3. 取分页结果
		return namedParameterJdbcTemplate.queryForList(sp.getSql(), sp.getParameters());
	}

	/**
	 * 
	 * @param sql            sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @param splitPageInfo  分页信息，总行数会写入其中
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public List<Map<String, Object>> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo)
			throws DataAccessException {
		// Positional, map-returning paging; the same parameters array serves the count and the
		// page request.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Assert.notNull(splitPageInfo, "splitPageInfo 不能为空!");
		// 1. 取总行数
		int cnt = this.queryForInt("select count(1) from (" + sql + ")  total", parameters);
		// Total stored before the helper call, as in the other paging overloads.
		splitPageInfo.setTotalRowsAmount(cnt);
		// 2. 取分页SQL
		SqlAndParameters<Object[]> sp = paginationHelper.getPaginationSql(sql, parameters, splitPageInfo);
		// Logs the page statement that queryForList then executes.
		printSql(sp);
		// 3. 取分页结果（返回MAP）
		return jdbcTemplate.queryForList(sp.getSql(), sp.getParameters());
	}
	// selectSplit分页区域结束

	// selectSplitEx区域开始

	/**
	 * 取分页信息,分页结果列表置入SplitPageInfo.result属性中
	 * 
	 * @param sql            参数名使用命名参数(:参数名)
	 * @param parameters
	 * @param splitPageInfo  分页信息
	 * @return SplitPageInfo
	 * @throws DataAccessException
	 */
	@Override
	public SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo)
			throws DataAccessException {
		// selectSplit asserts the arguments and stores the total first; this adds the page list as
		// the result and returns the same SplitPageInfo that was passed in, now modified, not a
		// copy.
		List<Map<String, Object>> list = selectSplit(sql, parameters, splitPageInfo);
		splitPageInfo.setResult(list);
		return splitPageInfo;
	}

	/**
	 * 取分页信息,分页结果列表置入SplitPageInfo.result属性中
	 * 
	 * @param sql            参数名使用?
	 * @param parameters
	 * @param splitPageInfo  分页信息
	 * @return SplitPageInfo
	 * @throws DataAccessException
	 */
	@Override
	public SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo)
			throws DataAccessException {
		// Positional counterpart: the total and the result list both end up on the caller's
		// SplitPageInfo.
		List<Map<String, Object>> list = this.selectSplit(sql, parameters, splitPageInfo);
		splitPageInfo.setResult(list);
		return splitPageInfo;
	}

	/**
	 * 取分页信息,分页结果(POJO形式）列表置入SplitPageInfo.result属性中
	 * 
	 * @param sql            参数名使用命名参数(:参数名)
	 * @param parameters
	 * @param splitPageInfo  分页信息
	 * @param rowMapper      类型映射
	 * @return SplitPageInfo
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters,
			SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		// The mapped objects, not column maps, become the result; selectSplit has already set the
		// total on the same object.
		List<T> list = this.selectSplit(sql, parameters, splitPageInfo, rowMapper);
		splitPageInfo.setResult(list);
		return splitPageInfo;
	}

	/**
	 * 取分页信息,分页结果(POJO形式）列表置入SplitPageInfo.result属性中
	 * 
	 * @param sql            参数名使用?
	 * @param parameters
	 * @param splitPageInfo  分页信息
	 * @param rowMapper      类型映射
	 * @return SplitPageInfo
	 * @throws DataAccessException
	 */
	@Override
	public <T extends BasePo> SplitPageInfo selectSplitEx(String sql, Object[] parameters,
			SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		// Positional, row-mapped form; returns the caller's SplitPageInfo with total and page list
		// filled in.
		List<T> list = this.selectSplit(sql, parameters, splitPageInfo, rowMapper);
		splitPageInfo.setResult(list);
		return splitPageInfo;
	}
	// selectSplitEx区域结束

	// queryFor开始
	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public int queryForInt(String sql, Map<String, Object> parameters) throws DataAccessException {
		// The null check covers a row whose single value is SQL NULL; no row at all surfaces
		// earlier from queryForObject as EmptyResultDataAccessException. The count step of every
		// paging method relies on this method.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Integer res = queryForObject(sql, parameters, Integer.class);
		if (res == null) {
			throw new PersistenceException("查询结果为空，不能转换为int");
		} else {
			return res.intValue();
		}

	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public int queryForInt(String sql, Object[] parameters) throws DataAccessException {
		// Positional form with the same null-to-PersistenceException rule.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		Integer res = queryForObject(sql, parameters, Integer.class);
		if (res == null) {
			throw new PersistenceException("查询结果为空，不能转换为int");
		} else {
			return res.intValue();
		}
	}

	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters 对应sql中所有命名参数
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Long queryForLong(String sql, Map<String, Object> parameters) throws DataAccessException {
		// Returns the boxed Long, so unlike queryForInt, a NULL value reaches the caller as null
		// and no exception is thrown.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, Long.class);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters 不能为空!
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Long queryForLong(String sql, Object[] parameters) throws DataAccessException {
		// Positional Long query; a NULL value is returned as null.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, Long.class);
	}

	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters 对应sql中所有命名参数
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Double queryForDouble(String sql, Map<String, Object> parameters) throws DataAccessException {
		// Boxed result; a NULL value yields null. The conversion to Double is done by the Spring
		// template.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, Double.class);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters 不能为空!
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public Double queryForDouble(String sql, Object[] parameters) throws DataAccessException {
		// Positional Double query with the same null pass-through.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, Double.class);
	}

	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters 对应sql中所有命名参数
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public BigDecimal queryForBigDecimal(String sql, Map<String, Object> parameters) throws DataAccessException {
		// Useful where exact decimal values matter; a NULL column returns null.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, BigDecimal.class);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters 不能为空!
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public BigDecimal queryForBigDecimal(String sql, Object[] parameters) throws DataAccessException {
		// Positional BigDecimal query.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, BigDecimal.class);
	}

	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters 对应sql中所有命名参数
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public String queryForString(String sql, Map<String, Object> parameters) throws DataAccessException {
		// Returns the single column converted to String, or null for a NULL value.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, String.class);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters 不能为空!
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public String queryForString(String sql, Object[] parameters) throws DataAccessException {
		// Positional String query.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return queryForObject(sql, parameters, String.class);
	}

	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param paramMap
	 * @param requiredType 结果类型
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> T queryForObject(String sql, Map<String, Object> paramMap, Class<T> requiredType)
			throws DataAccessException {
		// Expects exactly one row with one column, converted to requiredType by Spring; several
		// rows or columns raise an exception. No printSql call here, so scalar queries are never
		// logged.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(paramMap, "parameters 不能为空!");
		return namedParameterJdbcTemplate.queryForObject(sql, paramMap, requiredType);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @param requiredType
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public <T> T queryForObject(String sql, Object[] parameters, Class<T> requiredType)
			throws DataAccessException {
		// Positional scalar query; the base for every Object[] queryForXxx overload.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		return jdbcTemplate.queryForObject(sql, parameters, requiredType);
	}

	// queryFor区域结束

	// update进行DML操作区域开始
	/**
	 * @param sql        参数名使用命名参数(:参数名)
	 * @param parameters
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public int update(String sql, Map<String, Object> parameters) throws DataAccessException {
		// Logs the statement, then returns the affected-row count. Every Map-based PO write
		// (insert, update, delete) ends here.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		printSql(new SqlAndParameters<Map<String, Object>>(sql, parameters));
		return namedParameterJdbcTemplate.update(sql, parameters);
	}

	/**
	 * @param sql        sql语句中有N个参数，则parameters对应的值个数也是N个
	 * @param parameters
	 * @throws DataAccessException
	 * @return
	 */
	@Override
	public int update(String sql, Object[] parameters) throws DataAccessException {
		// Positional DML; PO writes that use Object[] where parameters end here.
		Assert.notNull(sql, "sql 不能为空!");
		Assert.notNull(parameters, "parameters 不能为空!");
		printSql(new SqlAndParameters<Object[]>(sql, parameters));
		return jdbcTemplate.update(sql, parameters);
	}

	/**
	 * 批量执行相同的SQL（增删改）
	 * 
	 * @param sql            参数名使用命名参数(:参数名)或?
	 * @param parametersList Map的集合，或SqlParameterSource的集合，或Object[]的集合
	 * @return 影响的总行数
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int batchUpdate(String sql, List<?> parametersList) throws DataAccessException {
		// One statement is executed for each entry of parametersList in a single JDBC batch, and
		// the per-entry counts are summed.
		Assert.notNull(sql, "sql不能为空！");
		Assert.notNull(parametersList, "parametersList不能为空！");
		// An empty list is rejected with PersistenceException rather than returning 0, unlike the
		// list forms of insert, update and delete.
		if (parametersList.size() == 0) {
			throw new PersistenceException("parametersList不能为空！");
		}
		int[] rowCounts = null;
		// The branch is chosen from the first element only; later elements are copied into an
		// array of that element type, so a non-Map entry in a Map-led list makes toArray throw
		// ArrayStoreException.
		if (parametersList.get(0) instanceof Map) {
			Map<String, Object>[] batchArgs = parametersList.toArray(new Map[parametersList.size()]);
			// Every parameter set is logged, all before the batch is sent.
			for (Object parameter : parametersList) {
				printSql(new SqlAndParameters<Object>(sql, parameter));
			}
			rowCounts = namedParameterJdbcTemplate.batchUpdate(sql, batchArgs);
		} else if (parametersList.get(0) instanceof SqlParameterSource) {
			SqlParameterSource[] batchArgs = parametersList.toArray(new SqlParameterSource[parametersList.size()]);
			for (Object parameter : parametersList) {
				printSql(new SqlAndParameters<Object>(sql, parameter));
			}
			rowCounts = namedParameterJdbcTemplate.batchUpdate(sql, batchArgs);
		} else if (parametersList.get(0).getClass().isArray()) {
			for (Object parameter : parametersList) {
				printSql(new SqlAndParameters<Object>(sql, parameter));
			}
			rowCounts = jdbcTemplate.batchUpdate(sql, (List<Object[]>) parametersList);
		} else {
			// Any other first-element type, such as a plain bean, is refused before any SQL runs.
			throw new PersistenceException("parametersList内容类型参数不合法！");
		}
		// The total is the sum of the per-entry counts; for example, counts {1, 0, 2} return 3.
		int total = 0;
		if (rowCounts != null) {
			for (int count : rowCounts) {
				total += count;
			}
		}
		return total;
	}

	/**
	 * 打印执行的SQL
	 * @param sp
	 */
	private <T> void printSql(SqlAndParameters<T> sp) {
		// Reads the flag through isShowSql on each call, so setShowSql takes effect on the next
		// statement; SqlAndParameters renders the logged text.
		if (isShowSql()) {
			logger.info("{}", sp.toPrintSql());
		}
	}
	// update区域结束

	// getter与setter
	public PaginationHelper getPaginationHelper() {
		return paginationHelper;
	}

	/**
	 * Replaces the injected helper; the next paged query uses the new instance.
	 */
	public void setPaginationHelper(PaginationHelper paginationHelper) {
		this.paginationHelper = paginationHelper;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * Replaces the positional template used by every Object[] path.
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return namedParameterJdbcTemplate;
	}

	/**
	 * Replaces the named template used by the Map and SqlParameterSource paths.
	 */
	public void setNamedParameterJdbcTemplate(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

	public boolean isShowSql() {
		return showSql;
	}

	/**
	 * Passing false turns off all statement logging from printSql; scalar and count queries are
	 * not logged either way.
	 */
	public void setShowSql(boolean showSql) {
		this.showSql = showSql;
	}

}
