/*
 * Maps GET /feedback/list to FeedbackService.listFeedback, binds query parameters into a
 * FeedbackQueryRo and returns the service's ResultModel unchanged.
 */
package com.zennerix.shopmanager.web.controller;

import com.zennerix.shop.facade.FeedbackService;
import com.zennerix.shop.facade.model.common.Page;
import com.zennerix.shop.facade.model.feedback.FeedbackQueryRo;
import com.zennerix.shop.facade.model.feedback.FeedbackVo;
import com.zennerix.warcar.utils.response.ResultModel;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/feedback")
public class FeedbackController {

    @Resource
    private FeedbackService feedbackService;

    /**
     * 查询用户反馈列表
     */
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    ResultModel<Page<FeedbackVo>> listFeedback(FeedbackQueryRo queryRo){
        // With no try/catch here, an exception from the service leaves the handler as an exception
        // instead of becoming a FAILED500 result.
        return feedbackService.listFeedback(queryRo);
    }
}
