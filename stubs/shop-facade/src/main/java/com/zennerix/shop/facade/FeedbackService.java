/*
 * Stand-in for the shop service's client jar: the Feign client of its user feedback, for the client
 * "shop" whose server shop.ribbon.listOfServers names.
 */
package com.zennerix.shop.facade;

import com.zennerix.shop.facade.model.common.Page;
import com.zennerix.shop.facade.model.feedback.FeedbackQueryRo;
import com.zennerix.shop.facade.model.feedback.FeedbackVo;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient("shop")
public interface FeedbackService {

    @RequestMapping(value = "/feedback/listFeedback", method = RequestMethod.POST)
    ResultModel<Page<FeedbackVo>> listFeedback(@RequestBody FeedbackQueryRo queryRo);
}
