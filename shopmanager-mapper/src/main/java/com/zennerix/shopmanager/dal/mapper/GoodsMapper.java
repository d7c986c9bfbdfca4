/*
 * Exposes MyBatis statements over goods records keyed by a string id, with batch updates from a
 * list, a listing of every goods id and a count of on-sale goods among the given ids.
 */
package com.zennerix.shopmanager.dal.mapper;

import com.zennerix.shopmanager.model.dao.Goods;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface GoodsMapper {

    int insert(Goods record);

    Goods selectByPrimaryKey(@Param("id") String id);

    int updateByPrimaryKey(Goods record);

    int updateByList(@Param("list") List<Goods> list);

    List<String> findAllGoodsId();

    /**
     * 查询上架商品的数量
     */
    int selectOnSaleCount(@Param("list") List<String> goodsList);


}
