/*
 * Tests the goods pool endpoints against three tables (the pools, the pool-to-goods rows with
 * their sort, and the goods) and one Redis hash that caches each pool as JSON under its id. A type
 * 1 pool is bound to another pool by storing that pool's id as its single goods_id row, which is
 * what pool() writes when given otherId. Each test starts with the three tables empty and
 * OrderService stubbed to report 3 sold for g1, so sold counts can be traced. Tests insert rows
 * directly, call the endpoints through MockMvc, and check both the tables and the cached JSON.
 */
package com.zennerix.shopmanager.api;

import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Matchers.anyListOf;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import redis.clients.jedis.Jedis;

public class GoodsPoolManagerControllerTest extends ApiTestSupport {

    /**
     * Redis hash whose fields are pool ids and whose values are each pool's cached JSON.
     */
    private static final String POOL_KEY = "MINIPROGRAM:GOODSPOOL:LIST";

    @Before
    public void clear() {
        jdbc.update("DELETE FROM goods_pool");
        jdbc.update("DELETE FROM goods_pool_goods");
        jdbc.update("DELETE FROM goods");
        // The stub answers for any list of ids with an entry only for g1, so every other goods has
        // no sold count and is reported as 0.
        when(orderService.statisticsSoldGoodsNum(anyListOf(String.class)))
                .thenReturn(result(Collections.singletonMap("g1", 3)));
    }

    /**
     * Inserts a pool and returns its id, found by name; when otherId is given, it adds that id as
     * the pool's one goods row at sort 1, which is the binding a type 1 pool uses.
     */
    private long pool(String name, int type, String otherId) {
        jdbc.update("INSERT INTO goods_pool (name, type) VALUES (?, ?)", name, type);
        long id = jdbc.queryForObject("SELECT id FROM goods_pool WHERE name = ?", Long.class, name);
        if (otherId != null) {
            poolGoods(id, otherId, 1);
        }
        return id;
    }

    /**
     * onSale is 1 for on sale and 0 for off sale, as the on-sale counts and filters below read it.
     */
    private void goods(String id, int onSale) {
        jdbc.update("INSERT INTO goods (id, goods_name, is_on_sale) VALUES (?, ?, ?)", id, "name " + id, onSale);
    }

    private void poolGoods(long poolId, String goodsId, int sort) {
        jdbc.update("INSERT INTO goods_pool_goods (goods_pool_id, goods_id, sort) VALUES (?, ?, ?)", poolId, goodsId, sort);
    }

    /** A pool holding g1 on sale and g2 off sale. */
    private long filledPool(String name) {
        // Pool holding g1 at sort 1 and g2 at sort 2, so order checks expect g1 before g2 unless a
        // test reorders them.
        long id = pool(name, 0, null);
        goods("g1", 1);
        goods("g2", 0);
        poolGoods(id, "g1", 1);
        poolGoods(id, "g2", 2);
        return id;
    }

    private List<String> goodsOf(long poolId) {
        return jdbc.queryForList("SELECT goods_id FROM goods_pool_goods WHERE goods_pool_id = ? ORDER BY sort",
                String.class, poolId);
    }

    /**
     * Opens and closes its own connection and parses the hash field stored for that pool.
     */
    private JSONObject cached(long poolId) {
        try (Jedis redis = redis()) {
            return JSON.parseObject(redis.hget(POOL_KEY, String.valueOf(poolId)));
        }
    }

    @Test
    public void getGoodsPoolListCountsGoodsAndSumsSoldCounts() throws Exception {
        long id = filledPool("p");
        // The channel pool bound to p is type 1, so listing type 0 must return p alone.
        pool("channel", 1, String.valueOf(id));
        // goodsCount 2 counts g1 and g2, notOnSaledGoodsCount 1 is g2, and allSaledCount 3 sums
        // the stubbed sold counts: 3 for g1 plus nothing for g2. A type 0 pool carries no otherId.
        ok(mockMvc.perform(get("/goodsPool/getGoodsPoolList").param("type", "0")))
                .andExpect(jsonPath("$.returnValue.length()").value(1))
                .andExpect(jsonPath("$.returnValue[0].goodsCount").value(2))
                .andExpect(jsonPath("$.returnValue[0].notOnSaledGoodsCount").value(1))
                .andExpect(jsonPath("$.returnValue[0].allSaledCount").value(3))
                .andExpect(jsonPath("$.returnValue[0].otherId").doesNotExist());
    }

    @Test
    public void addGoodsPoolCachesItAndBindsAChannelPoolToItsOtherId() throws Exception {
        ok(mockMvc.perform(post("/goodsPool/addGoodsPool").param("name", "hot").param("type", "0")));
        long hot = jdbc.queryForObject("SELECT id FROM goods_pool WHERE name = 'hot'", Long.class);
        // g1 is put into hot's table rows only after hot was added, so hot's cache is checked just
        // for its name.
        goods("g1", 1);
        poolGoods(hot, "g1", 1);

        // Adding a type 1 pool with otherId stores hot's id as the channel's goods row and reports
        // it back as otherId in the list. The channel is cached with the goods of hot, here g1.
        ok(mockMvc.perform(post("/goodsPool/addGoodsPool").param("name", "channel").param("type", "1")
                .param("otherId", String.valueOf(hot))));
        long channel = jdbc.queryForObject("SELECT id FROM goods_pool WHERE name = 'channel'", Long.class);
        assertEquals(Arrays.asList(String.valueOf(hot)), goodsOf(channel));
        ok(mockMvc.perform(get("/goodsPool/getGoodsPoolList").param("type", "1")))
                .andExpect(jsonPath("$.returnValue[0].otherId").value(String.valueOf(hot)));
        assertEquals("hot", cached(hot).getString("name"));
        assertEquals(Arrays.asList("g1"), cached(channel).getJSONArray("goodsIds"));
    }

    @Test
    public void updateGoodsPoolMovesTheRelationOrCopiesTheNameToBoundPools() throws Exception {
        long first = pool("first", 0, null);
        long second = pool("second", 0, null);
        long channel = pool("channel", 1, String.valueOf(first));

        // Updating the channel with a new otherId moves its single goods row from first to second.
        ok(mockMvc.perform(post("/goodsPool/updateGoodsPool").param("id", String.valueOf(channel))
                .param("name", "channel").param("otherId", String.valueOf(second))));
        assertEquals(Arrays.asList(String.valueOf(second)), goodsOf(channel));

        // Renaming second also renames the channel bound to it, so the names in id order read
        // first, renamed, renamed, and the channel's cache carries the new name.
        ok(mockMvc.perform(post("/goodsPool/updateGoodsPool").param("id", String.valueOf(second))
                .param("name", "renamed")));
        assertEquals(Arrays.asList("first", "renamed", "renamed"),
                jdbc.queryForList("SELECT name FROM goods_pool ORDER BY id", String.class));
        assertEquals("renamed", cached(channel).getString("name"));
    }

    @Test
    public void deleteGoodsPoolRemovesThePoolAndItsGoods() throws Exception {
        long id = filledPool("p");
        // Both the pool row and its goods rows must go; the user header is the operator name
        // getUser reads.
        ok(mockMvc.perform(post("/goodsPool/deleteGoodsPool").header("user", "alice").param("id", String.valueOf(id))));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM goods_pool", Integer.class));
        assertEquals(Collections.emptyList(), goodsOf(id));
    }

    @Test
    public void getGoodsListAnswersNamesAndSoldCountsFilteredOnSale() throws Exception {
        long id = filledPool("p");
        // Goods come back in pool sort order with sold counts from the stub: 3 for g1, and 0 for
        // g2, which the stub leaves out.
        ok(mockMvc.perform(get("/goodsPool/getGoodsList").param("id", String.valueOf(id))))
                .andExpect(jsonPath("$.returnValue[*].id", contains("g1", "g2")))
                .andExpect(jsonPath("$.returnValue[*].saledCount", contains(3, 0)))
                .andExpect(jsonPath("$.returnValue[0].name").value("name g1"));
        // isOnSale 0 keeps only the off-sale g2.
        ok(mockMvc.perform(get("/goodsPool/getGoodsList").param("id", String.valueOf(id)).param("isOnSale", "0")))
                .andExpect(jsonPath("$.returnValue[*].id", contains("g2")));
        // When the sold-count call answers a null value, the list must still come back with every
        // goods and its name.
        when(orderService.statisticsSoldGoodsNum(anyListOf(String.class))).thenReturn(result(null));
        ok(mockMvc.perform(get("/goodsPool/getGoodsList").param("id", String.valueOf(id))))
                .andExpect(jsonPath("$.returnValue[*].name", contains("name g1", "name g2")));
    }

    @Test
    public void addGoodsImportsAnUnknownGoodsOnSaleAndSortsItLast() throws Exception {
        long id = pool("p", 0, null);
        goods("g1", 1);
        // The stub matches only a list holding exactly "new"; g1 is already in the goods table.
        when(goodsService.queryGoodListByIds(Collections.singletonList("new")))
                .thenReturn(result(Collections.singletonList(goodsVo("new", "New goods", "12.50"))));

        ok(mockMvc.perform(post("/goodsPool/addGoods").param("id", String.valueOf(id)).param("goodsId", "g1")));
        ok(mockMvc.perform(post("/goodsPool/addGoods").param("id", String.valueOf(id)).param("goodsId", "new")));

        // The unknown id is imported into goods with the looked-up name and price and put on sale.
        // Each added goods gets the next sort, so g1 gets 1 and new gets 2, and the pool's cache
        // lists both in that order.
        assertEquals("New goods|12.50|1", jdbc.queryForObject(
                "SELECT CONCAT_WS('|', goods_name, price, is_on_sale) FROM goods WHERE id = 'new'", String.class));
        assertEquals(Arrays.asList(1, 2), jdbc.queryForList(
                "SELECT sort FROM goods_pool_goods WHERE goods_pool_id = ? ORDER BY goods_id", Integer.class, id));
        assertEquals(Arrays.asList("g1", "new"), cached(id).getJSONArray("goodsIds"));
    }

    @Test
    public void deleteGoodsRemovesOneGoodsOfThePool() throws Exception {
        long id = filledPool("p");
        ok(mockMvc.perform(post("/goodsPool/deleteGoods").param("id", String.valueOf(id)).param("goodsId", "g1")));
        assertEquals(Arrays.asList("g2"), goodsOf(id));
    }

    @Test
    public void updateGoodsSortReordersThePool() throws Exception {
        long id = filledPool("p");
        // Each entry names the pool id, a goods id and its new sort; giving g1 5 and g2 4 puts g2
        // first.
        ok(mockMvc.perform(post("/goodsPool/updateGoodsSort").param("sortList", "[{\"id\":" + id
                + ",\"goodsId\":\"g1\",\"sort\":5},{\"id\":" + id + ",\"goodsId\":\"g2\",\"sort\":4}]")));
        assertEquals(Arrays.asList("g2", "g1"), goodsOf(id));
    }

    @Test
    public void getGoodsPoolByIdsBuildsMissesAndThenAnswersFromTheCache() throws Exception {
        long id = filledPool("p");
        long channel = pool("channel", 1, String.valueOf(id));
        // An id 1000 past the channel's is taken to have no pool row in this test.
        long missing = channel + 1000;
        try (Jedis redis = redis()) {
            // Clears the hash so the first call must build every entry from the tables.
            redis.del(POOL_KEY);
        }
        String ids = "[" + id + "," + channel + "," + missing + "]";
        // The ids are posted as a JSON array body. The bound channel answers the goods of the pool
        // it points to, and the missing id gets no pool.
        ok(mockMvc.perform(post("/goodsPool/getGoodsPoolByIds").contentType(MediaType.APPLICATION_JSON).content(ids)))
                .andExpect(jsonPath("$.returnValue['" + id + "'].goodsIds", contains("g1")))
                .andExpect(jsonPath("$.returnValue['" + channel + "'].goodsIds", contains("g1")))
                .andExpect(jsonPath("$.returnValue['" + missing + "'].id").doesNotExist());

        // g3 is added to the tables after the cache was built, so a second call that still answers
        // only g1 shows the answer comes from the cache.
        poolGoods(id, "g3", 3);
        goods("g3", 1);
        ok(mockMvc.perform(post("/goodsPool/getGoodsPoolByIds").contentType(MediaType.APPLICATION_JSON).content(ids)))
                .andExpect(jsonPath("$.returnValue['" + id + "'].goodsIds", contains("g1")));
    }

    @Test
    public void refusesFixedPoolsBoundPoolsDuplicateAndUnknownGoods() throws Exception {
        // Ids 1 and 2 are refused for deletion with a fixed message, whatever rows exist.
        refused(mockMvc.perform(post("/goodsPool/deleteGoodsPool").param("id", "1")), "零元购置顶无法删除");
        refused(mockMvc.perform(post("/goodsPool/deleteGoodsPool").param("id", "2")), "零元购置顶无法删除");

        long id = filledPool("p");
        pool("channel", 1, String.valueOf(id));
        // A pool that a type 1 pool is bound to can't be deleted and keeps its goods.
        refused(mockMvc.perform(post("/goodsPool/deleteGoodsPool").param("id", String.valueOf(id))),
                "已经绑定频道商品池,无法删除");
        assertEquals(Arrays.asList("g1", "g2"), goodsOf(id));

        // Adding a goods already in the pool is refused. An id the goods lookup answers with an
        // empty list is refused and not stored, so MAX over no rows is null.
        refused(mockMvc.perform(post("/goodsPool/addGoods").param("id", String.valueOf(id)).param("goodsId", "g1")),
                "添加商品Id重复");
        when(goodsService.queryGoodListByIds(eq(Collections.singletonList("nope"))))
                .thenReturn(result(Collections.<GoodsManageVo>emptyList()));
        refused(mockMvc.perform(post("/goodsPool/addGoods").param("id", String.valueOf(id)).param("goodsId", "nope")),
                "无效商品Id");
        assertNull(jdbc.queryForObject("SELECT MAX(goods_id) FROM goods_pool_goods WHERE goods_id = 'nope'", String.class));
    }
}
