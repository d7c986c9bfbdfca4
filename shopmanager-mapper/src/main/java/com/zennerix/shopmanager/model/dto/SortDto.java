/*
 * A plain data holder that pairs a Long row id and a String goods id with an Integer sort value.
 * It has no logic.
 */
package com.zennerix.shopmanager.model.dto;

/**
 * One entry of a sort list.
 */
public class SortDto {

    private Long id;
    private String goodsId;
    /**
     * A boxed Integer, so it stays null when no sort value is given.
     */
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
