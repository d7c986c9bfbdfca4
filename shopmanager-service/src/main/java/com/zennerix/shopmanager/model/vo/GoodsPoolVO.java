/*
 * Extends GoodsPool, so it carries the pool's id, name, type and otherId and adds three Integer
 * counts. The class only holds these values; nothing here computes them or checks that they agree
 * with each other.
 */
package com.zennerix.shopmanager.model.vo;

import com.zennerix.shopmanager.model.dao.GoodsPool;

/**
 * A goods pool with the counts of its goods: all, off sale, and sold.
 */
public class GoodsPoolVO extends GoodsPool {

    /**
     * All three counts are boxed Integers, so each stays null until it is set, unlike an int,
     * which would read as 0.
     */
    private Integer goodsCount;
    private Integer notOnSaledGoodsCount;
    private Integer allSaledCount;

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public Integer getNotOnSaledGoodsCount() {
        return notOnSaledGoodsCount;
    }

    public void setNotOnSaledGoodsCount(Integer notOnSaledGoodsCount) {
        this.notOnSaledGoodsCount = notOnSaledGoodsCount;
    }

    public Integer getAllSaledCount() {
        return allSaledCount;
    }

    public void setAllSaledCount(Integer allSaledCount) {
        this.allSaledCount = allSaledCount;
    }
}
