/*
 * Exposes MyBatis statements over rebate configuration records, with keyed reads and writes in
 * full and selective forms and a lookup of the rebate entries for one goods id.
 */
package com.zennerix.shopmanager.dal.mapper;

import com.zennerix.shopmanager.model.dao.RebateConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RebateConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RebateConfig record);

    int insertSelective(RebateConfig record);

    RebateConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RebateConfig record);

    int updateByPrimaryKey(RebateConfig record);

    List<RebateConfig> getRebateList(@Param("goodsId") String goodsId);
}
