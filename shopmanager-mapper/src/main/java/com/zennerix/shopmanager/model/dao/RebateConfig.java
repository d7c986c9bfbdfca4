/*
 * A plain data holder for the rates of one goods: a Long row id, a String goods id, and a
 * commission rate and a rebate rate as BigDecimal. It has no logic or validation, so any field may
 * be null.
 */
package com.zennerix.shopmanager.model.dao;

import java.math.BigDecimal;

/**
 * The commission and rebate rates of a goods; goods id "0" is the default.
 */
public class RebateConfig {

    private Long id;
    /**
     * The goods id is a String, like Goods.id, while the row's own id is a Long.
     */
    private String goodsId;
    /**
     * Both rates are BigDecimal, so their exact decimal values are kept. Nothing here limits their
     * range.
     */
    private BigDecimal commissionRate;
    private BigDecimal rebateRate;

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

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public BigDecimal getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(BigDecimal rebateRate) {
        this.rebateRate = rebateRate;
    }
}
