/*
 * Holds one row of the banner table. status tells a banner from a channel, and sort gives the
 * row's place among rows of the same status. The fields use wrapper types, so any of them may be
 * null.
 */
package com.zennerix.shopmanager.model.dao;

/**
 * A banner (status 0) or a channel (status 1) of the mini-program.
 */
public class Banner {

    private Long id;
    private String name;
    private String imgUrl;
    private String linkUrl;
    private Byte status;
    /**
     * Position among rows of the same status; lower values come first in the list endpoints'
     * answers.
     */
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
