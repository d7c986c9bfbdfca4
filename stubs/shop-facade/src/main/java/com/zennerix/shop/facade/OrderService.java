/*
 * Stand-in for the shop service's client jar: the Feign client of its orders, for the client "shop"
 * whose server shop.ribbon.listOfServers names.
 */
package com.zennerix.shop.facade;

import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient("shop")
public interface OrderService {

    /**
     * The sold count of each asked goods id.
     */
    @RequestMapping(value = "/order/statisticsSoldGoodsNum", method = RequestMethod.POST)
    ResultModel<Map<String, Integer>> statisticsSoldGoodsNum(@RequestBody List<String> goodsIds);
}
