/*
 * Tests the rebate config endpoints against the rebate_config and goods tables. The row with id 1
 * and goods_id "0" is the template and default config. @Before deletes every other row and resets
 * the template to commission 0.1 and rebate 0.05, which the database reads back at four decimals
 * as TEMPLATE_RATES. config() adds a row for one goods with rates 0.3 and 0.2, and rates() reads a
 * goods' two rates joined by '|'.
 */
package com.zennerix.shopmanager.api;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.shop.facade.model.goods.GoodsManageVo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import redis.clients.jedis.Jedis;

public class RebateManagerControllerTest extends ApiTestSupport {

    /** The rates of the template config, id 1, as clear() sets them. */
    private static final String TEMPLATE_RATES = "0.1000|0.0500";

    @Before
    public void clear() {
        // Keeps only the template row and resets it, so every test starts from the same template
        // rates.
        jdbc.update("DELETE FROM rebate_config WHERE id <> 1");
        jdbc.update("UPDATE rebate_config SET goods_id = '0', commission_rate = 0.1, rebate_rate = 0.05 WHERE id = 1");
        jdbc.update("DELETE FROM goods");
    }

    /**
     * Returns the id, found by goods_id, so each goods can have only one config per test.
     */
    private long config(String goodsId) {
        jdbc.update("INSERT INTO rebate_config (goods_id, commission_rate, rebate_rate) VALUES (?, 0.3, 0.2)", goodsId);
        return jdbc.queryForObject("SELECT id FROM rebate_config WHERE goods_id = ?", Long.class, goodsId);
    }

    /**
     * Reads back, for example, 0.3000|0.2000 for a row made by config().
     */
    private String rates(String goodsId) {
        return jdbc.queryForObject("SELECT CONCAT_WS('|', commission_rate, rebate_rate) FROM rebate_config"
                + " WHERE goods_id = ?", String.class, goodsId);
    }

    @Test
    public void getRebateListJoinsTheGoods() throws Exception {
        jdbc.update("INSERT INTO goods (id, goods_name, price, promotion_rate, is_on_sale) VALUES ('g1', 'Cup', 9.9, 0.2, 1)");
        config("g1");
        // Filtering on goodsId returns the one row joined with the goods' name, price, promotion
        // rate and sale flag; without a filter, both the template and g1's row come back.
        ok(mockMvc.perform(get("/rebate/getRebateList").param("goodsId", "g1")))
                .andExpect(jsonPath("$.returnValue.length()").value(1))
                .andExpect(jsonPath("$.returnValue[0].commissionRate").value(0.3))
                .andExpect(jsonPath("$.returnValue[0].goodsName").value("Cup"))
                .andExpect(jsonPath("$.returnValue[0].price").value(9.9))
                .andExpect(jsonPath("$.returnValue[0].promotionRate").value(0.2))
                .andExpect(jsonPath("$.returnValue[0].isOnSale").value(1));
        ok(mockMvc.perform(get("/rebate/getRebateList"))).andExpect(jsonPath("$.returnValue.length()").value(2));
    }

    @Test
    public void addRebateCopiesTheTemplateAndImportsAnUnknownGoods() throws Exception {
        when(goodsService.queryGoodListByIds(Collections.singletonList("new")))
                .thenReturn(result(Collections.singletonList(goodsVo("new", "New goods", "5"))));

        // The posted commissionRate 0.9 is not what gets stored. The new row carries the template
        // rates, the template itself is unchanged, and the unknown goods is imported and put on
        // sale.
        ok(mockMvc.perform(post("/rebate/addRebate").param("goodsId", "new").param("commissionRate", "0.9")));

        assertEquals(TEMPLATE_RATES, rates("new"));
        assertEquals(TEMPLATE_RATES, rates("0"));
        assertEquals("New goods|1", jdbc.queryForObject(
                "SELECT CONCAT_WS('|', goods_name, is_on_sale) FROM goods WHERE id = 'new'", String.class));
    }

    @Test
    public void updateRebateChangesTheGivenRates() throws Exception {
        long id = config("g1");
        // Only rebateRate is sent, so commission stays 0.3000 and rebate becomes 0.0700.
        ok(mockMvc.perform(post("/rebate/updateRebate").param("id", String.valueOf(id)).param("rebateRate", "0.07")));
        assertEquals("0.3000|0.0700", rates("g1"));
    }

    @Test
    public void deleteRebateRemovesTheConfig() throws Exception {
        long id = config("g1");
        ok(mockMvc.perform(post("/rebate/deleteRebate").param("id", String.valueOf(id))));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM rebate_config WHERE goods_id = 'g1'", Integer.class));
    }

    @Test
    public void getRebateByIdsFallsBackToTheDefaultConfig() throws Exception {
        long id = config("g1");
        // Clears the cache key so the lookup has to read the table.
        try (Jedis redis = redis()) {
            redis.del("MINIPROGRAM:REBATE:LIST");
        }
        // g1 answers with its own config; other, which has no config, answers with the template
        // row, id 1 with goods_id 0.
        ok(mockMvc.perform(post("/rebate/getRebateByIds").contentType(MediaType.APPLICATION_JSON)
                .content("[\"g1\",\"other\"]")))
                .andExpect(jsonPath("$.returnValue.g1.id").value((int) id))
                .andExpect(jsonPath("$.returnValue.g1.rebateRate").value(0.2))
                .andExpect(jsonPath("$.returnValue.other.id").value(1))
                .andExpect(jsonPath("$.returnValue.other.goodsId").value("0"));
    }

    @Test
    public void refusesAConfiguredUnknownOrMissingGoodsId() throws Exception {
        config("g1");
        // A goods that already has a config is refused as a duplicate. An id the goods lookup
        // answers with an empty list is refused by both add and update. An add with no goodsId
        // gets the duplicate message. The count stays at the template plus g1's row.
        refused(mockMvc.perform(post("/rebate/addRebate").param("goodsId", "g1")), "添加商品Id重复");
        when(goodsService.queryGoodListByIds(Collections.singletonList("nope")))
                .thenReturn(result(Collections.<GoodsManageVo>emptyList()));
        refused(mockMvc.perform(post("/rebate/addRebate").param("goodsId", "nope")), "无效商品ID");
        refused(mockMvc.perform(post("/rebate/updateRebate").param("goodsId", "nope")), "无效商品ID");
        refused(mockMvc.perform(post("/rebate/addRebate")), "添加商品Id重复");
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM rebate_config", Integer.class));
    }
}
