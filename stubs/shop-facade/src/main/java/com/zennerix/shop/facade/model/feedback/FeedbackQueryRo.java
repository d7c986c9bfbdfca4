/*
 * Stand-in for the shop service's client jar: which page of the user feedback to list.
 */
package com.zennerix.shop.facade.model.feedback;

public class FeedbackQueryRo {

    private Integer pageNum;
    private Integer pageSize;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
