/*
 * Stand-in for the shop service's client jar: a goods as the goods service answers it.
 */
package com.zennerix.shop.facade.model.goods;

import java.math.BigDecimal;

public class GoodsManageVo {

    private String goodsId;
    private String goodsName;
    private BigDecimal price;
    private BigDecimal promotionRate;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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
