/*
 * Extends RebateConfig, keeping its id, goodsId and both rates, and adds four goods fields. These
 * fields match the names and types of Goods.isOnSale, goodsName, price and promotionRate. Nothing
 * in this class fills them or ties them to the goodsId.
 */
package com.zennerix.shopmanager.model.vo;

import com.zennerix.shopmanager.model.dao.RebateConfig;

import java.math.BigDecimal;

/**
 * A rebate config with its goods' on-sale flag, name, price and promotion rate.
 */
public class RebateConfigVO extends RebateConfig {

    /**
     * A boxed Byte, so it is null until the goods' flag is copied in.
     */
    private Byte isOnSale;
    private String goodsName;
    /**
     * price and promotionRate are BigDecimal, like their counterparts on Goods, so their exact
     * values pass through unchanged.
     */
    private BigDecimal price;
    private BigDecimal promotionRate;

    public Byte getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(Byte isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPromotionRate() {
        return promotionRate;
    }

    public void setPromotionRate(BigDecimal promotionRate) {
        this.promotionRate = promotionRate;
    }
}
