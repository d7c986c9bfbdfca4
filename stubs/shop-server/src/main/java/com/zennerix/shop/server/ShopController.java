/*
 * Stand-in for the shop service: answers the goods, order and feedback calls from the data file
 * that shop.data names, read anew at each call.
 */
package com.zennerix.shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.shop.facade.FeedbackService;
import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.OrderService;
import com.zennerix.shop.facade.model.common.Page;
import com.zennerix.shop.facade.model.feedback.FeedbackQueryRo;
import com.zennerix.shop.facade.model.feedback.FeedbackVo;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ShopController implements GoodsService, OrderService, FeedbackService {

    @Value("${shop.data}")
    private Resource data;

    private JSONObject read() {
        try (InputStream in = data.getInputStream()) {
            return JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> ResultModel<T> result(T value) {
        ResultModel<T> rs = new ResultModel<>();
        rs.setReturnValue(value);
        return rs;
    }

    @Override
    public ResultModel<List<GoodsManageVo>> queryGoodListByIds(@RequestBody List<String> goodsIds) {
        List<GoodsManageVo> goods = read().getJSONArray("goods").toJavaList(GoodsManageVo.class);
        goods.removeIf(g -> !goodsIds.contains(g.getGoodsId()));
        return result(goods);
    }

    @Override
    public ResultModel<Map<String, Integer>> statisticsSoldGoodsNum(@RequestBody List<String> goodsIds) {
        Map<String, Integer> sold = new HashMap<>();
        for (String goodsId : goodsIds) {
            sold.put(goodsId, 0);
        }
        for (JSONObject order : read().getJSONArray("orders").toJavaList(JSONObject.class)) {
            sold.computeIfPresent(order.getString("goodsId"), (id, n) -> n + order.getIntValue("num"));
        }
        return result(sold);
    }

    @Override
    public ResultModel<Page<FeedbackVo>> listFeedback(@RequestBody FeedbackQueryRo queryRo) {
        List<FeedbackVo> all = read().getJSONArray("feedback").toJavaList(FeedbackVo.class);
        int pageNum = queryRo.getPageNum() == null ? 1 : queryRo.getPageNum();
        int pageSize = queryRo.getPageSize() == null ? 10 : queryRo.getPageSize();
        int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, all.size());
        Page<FeedbackVo> page = new Page<>();
        page.setList(new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))));
        page.setTotal(all.size());
        return result(page);
    }
}
