/*
 * Stand-in for the shop service's client jar: the Feign client of its goods, for the client "shop"
 * whose server shop.ribbon.listOfServers names.
 */
package com.zennerix.shop.facade;

import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient("shop")
public interface GoodsService {

    @RequestMapping(value = "/goods/queryGoodListByIds", method = RequestMethod.POST)
    ResultModel<List<GoodsManageVo>> queryGoodListByIds(@RequestBody List<String> goodsIds);
}
