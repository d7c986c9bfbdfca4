/*
 * Base class for the controller tests. It boots the whole application with MockMvc and gives
 * subclasses JDBC and a Redis pool to arrange and check state. It replaces the three remote
 * service clients with Mockito mocks, which tests stub through result(). Because the class is
 * @Transactional, database rows written during a test roll back afterwards. Redis is outside that
 * transaction, so keys a test writes stay for later tests. ok and refused wrap a MockMvc call and
 * assert the JSON envelope's code, and refused also checks its message.
 */
package com.zennerix.shopmanager.api;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.shop.facade.FeedbackService;
import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.OrderService;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.math.BigDecimal;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * The web API as ShopsApiApplication joins it, on MariaDB and Redis, with the shop service's
 * clients mocked. Each test runs in a transaction that is rolled back.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ShopsApiApplication.class)
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    private JedisPool jedisPool;
    @MockBean
    protected GoodsService goodsService;
    @MockBean
    protected OrderService orderService;
    @MockBean
    protected FeedbackService feedbackService;

    /**
     * Wraps a value as a ResultModel returnValue, the envelope the mocked service methods return,
     * so stubs read when(...).thenReturn(result(x)).
     */
    protected static <T> ResultModel<T> result(T value) {
        ResultModel<T> rs = new ResultModel<>();
        rs.setReturnValue(value);
        return rs;
    }

    /**
     * Borrows a connection from the pool; the caller must close it to give it back, which the
     * tests do with try-with-resources.
     */
    protected Jedis redis() {
        return jedisPool.getResource();
    }

    /**
     * Builds the goods a mocked GoodsService lookup answers with; the price is parsed from the
     * string so its scale is kept, e.g. "12.50" stays 12.50, and the promotion rate is always 0.1.
     */
    protected static GoodsManageVo goodsVo(String id, String name, String price) {
        GoodsManageVo vo = new GoodsManageVo();
        vo.setGoodsId(id);
        vo.setGoodsName(name);
        vo.setPrice(new BigDecimal(price));
        vo.setPromotionRate(new BigDecimal("0.1"));
        return vo;
    }

    /**
     * Asserts envelope code 200 and returns the actions so further jsonPath checks can chain onto
     * them.
     */
    protected static ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(jsonPath("$.code").value(200));
    }

    /**
     * Asserts code 400 together with the exact message text the controller refused with.
     */
    protected static ResultActions refused(ResultActions actions, String message) throws Exception {
        return actions.andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.message").value(message));
    }
}
