/*
 * A plain data holder for one stored goods: an id, a name, a price, a promotion rate and an
 * on-sale flag. It has no logic, and it is read and written only through its getters and setters.
 */
package com.zennerix.shopmanager.model.dao;

import java.math.BigDecimal;

/**
 * A goods kept locally, refreshed from the goods service.
 */
public class Goods {

    /**
     * A String id. RebateConfig.goodsId, SortDto.goodsId and GoodsVO.id are Strings too.
     */
    private String id;
    private String goodsName;
    /**
     * BigDecimal keeps the exact decimal value of the price, with no rounding from binary floating
     * point.
     */
    private BigDecimal price;
    private BigDecimal promotionRate;
    /**
     * A boxed Byte, so it is null until it is set. In the test's goods table this flag is stored
     * as 0 or 1.
     */
    private Byte isOnSale;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Byte getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(Byte isOnSale) {
        this.isOnSale = isOnSale;
    }
}
