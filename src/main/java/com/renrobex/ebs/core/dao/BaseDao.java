package com.renrobex.ebs.core.dao;

import com.renrobex.ebs.commons.SplitPageInfo;
import com.renrobex.ebs.core.model.po.BasePo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Data access contract. Overloads come in pairs: Map parameters bind named placeholders such as
 * :status, and Object[] parameters bind positional ? placeholders in order, as the examples below
 * show. Methods taking a BasePo work on that object's own table. Their where text is spliced in
 * after WHERE, so it must not contain the keyword itself.
 */
public interface BaseDao {

    <T extends BasePo> int insert(T po) throws DataAccessException;

    <T extends BasePo> int insert(List<T> poList) throws DataAccessException;

    <T extends BasePo> int update(T po) throws DataAccessException;

    <T extends BasePo> int update(List<T> poList) throws DataAccessException;

    /**
     *
     * <br/>
     * 场景示例：<br/>
     *
     * <pre class="code">
     * dao.update(new BaseUserOrder(), " status = :status and del_flag = :delFlag ",
     *         new HashMap&lt;String, String&gt;()
     *         {
     *             {
     *                 put(&quot;status&quot;, &quot;10000&quot;);
     *                 put(&quot;delFlag&quot;, &quot;00&quot;);
     *             }
     *         });
     * </pre>
     * 更新 {@code po}对象中相匹配的记录（表名|主键等），The database table used in the where argument needs
     * to the same as the table of {@code po}
     * <br/>
     * @param po The {@code BasePo} to update
     * @param where Splice the conditions of the WHERE, The WHERE keyword cannot be included
     * @param parametersMap The key of this map is param in where, The value is the patemeter value
     * @return Successful update record number
     * @throws DataAccessException if there is any problem issuing the command
     */
    <T extends BasePo> int update(T po, String where, Map<String, Object> parametersMap) throws DataAccessException;

    <T extends BasePo> int update(T po, String where, Object[] parametersArray) throws DataAccessException;

    <T extends BasePo> int delete(T po) throws DataAccessException;

    <T extends BasePo> int delete(List<T> poList) throws DataAccessException;

    <T extends BasePo> int delete(T po, String where, Map<String, Object> parametersMap)
            throws DataAccessException;

    <T extends BasePo> int delete(T po, String where, Object[] parametersArray) throws DataAccessException;

    <T extends BasePo> T get(T po) throws DataAccessException;

    <T extends BasePo> T get(T po, String where, Map<String, Object> parametersMap)
            throws DataAccessException;

    <T extends BasePo> T get(T po, String where, Object[] parametersArray) throws DataAccessException;

    /**
     * Returns one row as a column-name-to-value map, for SQL that does not map onto a BasePo.
     */
    Map<String, Object> get(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    /**
     * Same as the Map variant, but a Spring SqlParameterSource supplies the named values.
     */
    Map<String, Object> get(String sql, SqlParameterSource paramSource) throws DataAccessException;

    /**
     * Positional form: element i binds the i-th ? in the SQL.
     */
    Map<String, Object> get(String sql, Object[] parametersArray) throws DataAccessException;

    <T> T get(String sql, Map<String, Object> parametersMap, RowMapper<T> rowMapper)
            throws DataAccessException;

    <T> T get(String sql, SqlParameterSource paramSource, RowMapper<T> rowMapper)
            throws DataAccessException;

    <T> T get(String sql, Object[] parametersArray, RowMapper<T> rowMapper) throws DataAccessException;

    <T extends BasePo> List<T> select(T po, String where, Map<String, Object> parametersMap)
            throws DataAccessException;

    <T extends BasePo> List<T> select(T po, String where, Object[] parametersArray)
            throws DataAccessException;

    <T> List<T> select(String sql, Map<String, Object> parametersMap, RowMapper<T> rowMapper)
            throws DataAccessException;

    <T> List<T> select(String sql, Object[] parametersArray, RowMapper<T> rowMapper)
            throws DataAccessException;

    /**
     * Returns every row as a column map; the elements of parametersArray bind the ? placeholders
     * in order.
     */
    List<Map<String, Object>> select(String querySql, Object[] parametersArray)
            throws DataAccessException;

    /**
     * Named-parameter form of the row-map select.
     */
    List<Map<String, Object>> select(String sql, Map<String, Object> parametersMap)
            throws DataAccessException;

    <T extends BasePo> List<T> selectSplit(T po, String where, Map<String, Object> parametersMap,
            SplitPageInfo splitPageInfo) throws DataAccessException;

    <T extends BasePo> List<T> selectSplit(T po, String where, Object[] parametersArray,
            SplitPageInfo splitPageInfo) throws DataAccessException;

    <T extends BasePo> List<T> selectSplit(String sql, Map<String, Object> parametersMap,
            SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

    <T extends BasePo> List<T> selectSplit(String sql, Object[] parametersArray,
            SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

    /**
     * Paged query returning only the rows of the requested page; splitPageInfo supplies the
     * current page and the page size.
     */
    List<Map<String, Object>> selectSplit(String sql, Map<String, Object> parametersMap,
            SplitPageInfo splitPageInfo) throws DataAccessException;

    List<Map<String, Object>> selectSplit(String sql, Object[] parametersArray,
            SplitPageInfo splitPageInfo) throws DataAccessException;

    /**
     * 分页查询<br/>
     *
     * @param sql 查询语句
     * @param parametersMap Data changes are required to change the value
     * @param splitPageInfo paging information
     * @return paging information
     * @throws DataAccessException if there is any problem issuing the command
     */
    SplitPageInfo selectSplitEx(final String sql, final Map<String, Object> parametersMap,
            SplitPageInfo splitPageInfo) throws DataAccessException;

    /**
     * Unlike selectSplit, this returns the SplitPageInfo itself, so the page data and the paging
     * details travel together.
     */
    SplitPageInfo selectSplitEx(final String sql, final Object[] parametersArray, SplitPageInfo splitPageInfo)
            throws DataAccessException;

    <T extends BasePo> SplitPageInfo selectSplitEx(String sql, Map<String, Object> parametersMap,
            SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

    <T extends BasePo> SplitPageInfo selectSplitEx(String sql, Object[] parametersArray,
            SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

    /**
     * The return type is primitive, so unlike the Long, Double, BigDecimal and String variants
     * below it cannot report a null result.
     */
    int queryForInt(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    int queryForInt(String sql, Object[] parametersArray) throws DataAccessException;

    Long queryForLong(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    Long queryForLong(String sql, Object[] parametersArray) throws DataAccessException;

    Double queryForDouble(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    Double queryForDouble(String sql, Object[] parametersArray) throws DataAccessException;

    BigDecimal queryForBigDecimal(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    BigDecimal queryForBigDecimal(String sql, Object[] parametersArray) throws DataAccessException;

    String queryForString(String sql, Map<String, Object> parametersMap) throws DataAccessException;

    String queryForString(String sql, Object[] parametersArray) throws DataAccessException;

    <T> T queryForObject(String sql, Map<String, Object> parametersMap, Class<T> requiredType)
            throws DataAccessException;

    <T> T queryForObject(String sql, Object[] parametersArray, Class<T> requiredType)
            throws DataAccessException;

    /**
     *
     * <br/>
     * 场景示例：<br/>
     *
     * <pre class="code">
     * String sql = "update base_user_order set del_flag = :delFlag where order_code = :orderCode";
     * Map&lt;String, String&gt; parameterMap = new HashMap&lt;String, String&gt;()
     * {
     *     {
     *         put(&quot;delFlag&quot;, &quot;00&quot;);
     *         put(&quot;orderCode&quot;, &quot;00001&quot;);
     *     }
     * };
     * int rows = dao.update(sql, parameterMap);
     * </pre>
     *
     * @param sql To be performed sql
     * @param paramMap parameters
     * @return Affected line number
     * @throws DataAccessException
     */
    int update(String sql, Map<String, Object> paramMap) throws DataAccessException;

    /**
     *
     * <br/>
     * 场景示例：<br/>
     *
     * <pre class="code">
     * String sql = "update base_user_order set del_flag = ? where order_code = ?";
     * Object[] parameter = new String[] { "00", "00001" };
     * dao.update(sql, parameter);
     * </pre>
     *
     * @param sql
     * @param parameters
     * @return Affected line number
     * @throws DataAccessException
     */
    int update(String sql, Object[] parameters) throws DataAccessException;

    /**
     *
     * <br/>
     * 场景示例：<br/>
     *
     * <pre class="code">
     * String sql = "update base_user_order set del_flag = ? where order_code = ?";
     * List&lt;Object&gt; parameterList = new ArrayList&lt;Object&gt;();
     * parameterList.add(new String[] { "00", "00001" });
     * parameterList.add(new String[] { "01", "00002" });
     * dao.batchUpdate(sql, parameterList);
     * </pre>
     *
     * @param sql
     * @param parameterList
     * @return The total number of rows affected.
     * @throws DataAccessException
     */
    int batchUpdate(String sql, List<?> parameterList) throws DataAccessException;

}
