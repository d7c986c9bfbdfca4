/*
 * A Spring Boot integration test that runs GoodsUpdateJob against the real goods table through
 * JdbcTemplate, with GoodsService replaced by a Mockito mock. Before each test the table is
 * emptied. The first test seeds two rows and has the mock answer for only one of them. It then
 * runs execute and checks every column of both rows. The second test checks that an empty table
 * leads to no call to the goods service.
 */
package com.zennerix.shopmanager.timer;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.anyListOf;
import static org.mockito.Mockito.verifyZeroInteractions;
import static org.mockito.Mockito.when;

import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.shopmanager.timer.jobs.GoodsUpdateJob;
import com.zennerix.warcar.utils.response.ResultModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * GoodsUpdateJob in the timer program as ShopManagerTimerApplication joins it, with the goods
 * service mocked; each test is rolled back.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ShopManagerTimerApplication.class)
@Transactional
public class GoodsUpdateJobTest {

    @Autowired
    private GoodsUpdateJob goodsUpdateJob;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * MockBean replaces the GoodsService bean in the context, so the job that is autowired here
     * calls this mock and not the Feign client.
     */
    @MockBean
    private GoodsService goodsService;

    @Before
    public void clear() {
        // This runs inside the test's transaction, so the delete is rolled back too. Any rows
        // already stored cannot leak into the assertions.
        jdbc.update("DELETE FROM goods");
    }

    @Test
    public void executeRefreshesKnownGoodsAndTakesTheOthersOffSale() {
        // 'known' starts off sale (0) with stale values; 'gone' starts on sale (1).
        jdbc.update("INSERT INTO goods (id, goods_name, price, promotion_rate, is_on_sale) VALUES"
                + " ('known', 'old', 1, 0.1, 0), ('gone', 'kept', 2, 0.2, 1)");
        GoodsManageVo vo = new GoodsManageVo();
        vo.setGoodsId("known");
        vo.setGoodsName("fresh");
        vo.setPrice(new BigDecimal("3.50"));
        vo.setPromotionRate(new BigDecimal("0.3"));
        ResultModel<List<GoodsManageVo>> rs = new ResultModel<>();
        rs.setReturnValue(Collections.singletonList(vo));
        // anyListOf makes the mock give the same one-goods answer for any id list the job sends.
        // Which ids were asked is not checked.
        when(goodsService.queryGoodListByIds(anyListOf(String.class))).thenReturn(rs);

        goodsUpdateJob.execute();

        // 'known' takes the name, price and rate from the answer and turns on sale (1). 'gone' is
        // missing from the answer, so it keeps its name, price and rate but turns off sale (0).
        // Its 2 reads back as 2.00 and its 0.2 as 0.2000, and the answer's 0.3 reads back as
        // 0.3000. ORDER BY id fixes the order, and "gone" sorts before "known".
        assertEquals(Arrays.asList("gone|kept|2.00|0.2000|0", "known|fresh|3.50|0.3000|1"), jdbc.queryForList(
                "SELECT CONCAT_WS('|', id, goods_name, price, promotion_rate, is_on_sale) FROM goods ORDER BY id",
                String.class));
    }

    @Test
    public void executeWithNoStoredGoodsCallsNothing() {
        goodsUpdateJob.execute();
        // verifyZeroInteractions fails on any call to the mock at all, so with no stored goods the
        // job must not ask the service even with an empty list.
        verifyZeroInteractions(goodsService);
    }
}
