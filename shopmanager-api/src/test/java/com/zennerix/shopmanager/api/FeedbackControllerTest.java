/*
 * Tests that the feedback list endpoint passes the request's paging on to the mocked
 * FeedbackService and answers with the service's page unchanged.
 */
package com.zennerix.shopmanager.api;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.shop.facade.model.common.Page;
import com.zennerix.shop.facade.model.feedback.FeedbackQueryRo;
import com.zennerix.shop.facade.model.feedback.FeedbackVo;

import java.util.Collections;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class FeedbackControllerTest extends ApiTestSupport {

    @Test
    public void listPassesThePageOnAndAnswersTheServicesPage() throws Exception {
        FeedbackVo feedback = new FeedbackVo();
        feedback.setContent("more colours");
        Page<FeedbackVo> page = new Page<>();
        page.setList(Collections.singletonList(feedback));
        page.setTotal(6);
        // any() matches whatever query object the controller builds, so the stub always answers;
        // the query's fields are checked afterwards through the captor.
        when(feedbackService.listFeedback(any(FeedbackQueryRo.class))).thenReturn(result(page));

        mockMvc.perform(get("/feedback/list").param("pageNum", "2").param("pageSize", "5"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.returnValue.total").value(6))
                .andExpect(jsonPath("$.returnValue.list[0].content").value("more colours"));

        // verify expects exactly one call and captures its argument, so the test can check that
        // pageNum 2 and pageSize 5 from the request reached the query.
        ArgumentCaptor<FeedbackQueryRo> query = ArgumentCaptor.forClass(FeedbackQueryRo.class);
        verify(feedbackService).listFeedback(query.capture());
        assertEquals(2, (int) query.getValue().getPageNum());
        assertEquals(5, (int) query.getValue().getPageSize());
    }
}
