/*
 * Exposes MyBatis statements over goods pools and the goods in them: keyed pool reads and writes,
 * pool listing filtered by id and type, and adding, removing, re-sorting and listing goods ids
 * within a pool.
 */
package com.zennerix.shopmanager.dal.mapper;

import com.zennerix.shopmanager.model.dao.GoodsPool;
import com.zennerix.shopmanager.model.dto.SortDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface GoodsPoolMapper {
    int deleteByPrimaryKey(@Param("id") Long id);

    int insert(GoodsPool record);

    int insertSelective(GoodsPool record);

    GoodsPool selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(GoodsPool record);

    int updateByPrimaryKey(GoodsPool record);

    List<GoodsPool> selectAll(@Param("id") Long id,@Param("type") Byte type);

    List<String> getGoodsList(@Param("id") Long id, @Param("goodsId") String goodsId, @Param("isOnSale")Byte isOnSale);

    int addGoods(@Param("id") Long id, @Param("goodsId") String goodsId, @Param("sort") Integer sort);

    int deleteGoods(@Param("id") Long id, @Param("goodsId") String goodsId);

    int updateGoodsSort(@Param("list") List<SortDto> list);

    /**
     * The boxed return lets a null result reach the caller instead of failing on unboxing.
     */
    Integer selectMaxSort(@Param("id") Long id);

    int updateRelation(GoodsPool goodsPool);

    String selectRelationIdByPoolId(@Param("id") Long id);

}
