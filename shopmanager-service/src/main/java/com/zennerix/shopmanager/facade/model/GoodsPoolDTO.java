package com.zennerix.shopmanager.facade.model;

import com.zennerix.shopmanager.model.dao.GoodsPool;

import java.util.List;

/**
 * A goods pool as it is cached for the mini-program, with the ids of its goods on sale.
 */
public class GoodsPoolDTO extends GoodsPool {

    private List<String> goodsIds;

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }
}
