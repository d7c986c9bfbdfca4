/*
 * Declares goods pool management: listing pools with goods and sales counts, creating, updating
 * and deleting pools, adding, removing and reordering a pool's goods, and looking pools up by id.
 * In the implementation shown, the String-returning methods give an error message, or null on
 * success.
 */
package com.zennerix.shopmanager.service;

import com.zennerix.shopmanager.facade.model.GoodsPoolDTO;
import com.zennerix.shopmanager.model.dao.GoodsPool;
import com.zennerix.shopmanager.model.vo.GoodsPoolVO;
import com.zennerix.shopmanager.model.vo.GoodsVO;

import java.util.List;
import java.util.Map;

public interface GoodsPoolManagerService {

    List<GoodsPoolVO> getGoodsPoolList(Long id, Byte type);

    String deleteGoodsPool(Long id);

    List<GoodsVO> getGoodsList(Long id, String goodsId, Byte isOnSale);

    String addGoods(Long id, String goodsId);

    void deleteGoods(Long goodsPoolId, String goodsId);

    void updateGoodsSort(List list);

    void addGoodsPool(GoodsPool goodsPool);

    void updateGoodsPool(GoodsPool goodsPool);

    Map<Long,GoodsPoolDTO> getByIds(List<Long> goodsPoolIds);
}
