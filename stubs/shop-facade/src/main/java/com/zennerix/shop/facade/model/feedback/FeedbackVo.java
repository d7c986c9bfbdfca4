/*
 * Stand-in for the shop service's client jar: one user feedback entry.
 */
package com.zennerix.shop.facade.model.feedback;

import java.util.Date;

public class FeedbackVo {

    private Long id;
    private String content;
    private String contact;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
