/*
 * A standalone holder for one goods row with an Integer sold count. It does not extend Goods. It
 * uses name where Goods uses goodsName, and it has no price or rate.
 */
package com.zennerix.shopmanager.model.vo;

/**
 * A goods of a pool with its sold count.
 */
public class GoodsVO {

    private String id;
    private String name;
    /**
     * A boxed Byte, the same type as Goods.isOnSale, so it is null when unset.
     */
    private Byte isOnSale;
    /**
     * A boxed Integer, so a goods with no count given stays null rather than 0.
     */
    private Integer saledCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(Byte isOnSale) {
        this.isOnSale = isOnSale;
    }

    public Integer getSaledCount() {
        return saledCount;
    }

    public void setSaledCount(Integer saledCount) {
        this.saledCount = saledCount;
    }
}
