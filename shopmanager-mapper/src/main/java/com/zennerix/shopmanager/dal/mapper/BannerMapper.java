/*
 * Exposes MyBatis statements over banner records: keyed delete, insert, read and selective update,
 * plus status-filtered listing, batch sort updates and a maximum-sort lookup.
 */
package com.zennerix.shopmanager.dal.mapper;

import com.zennerix.shopmanager.model.dao.Banner;
import com.zennerix.shopmanager.model.dto.SortDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BannerMapper {

    int deleteByPrimaryKey(Long id);

    int insert(Banner record);

    int insertSelective(Banner record);

    Banner selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Banner record);

    int updateBannerSort(@Param("list") List<SortDto> list);

    List<Banner> findAll(@Param("status") Byte status);

    /**
     * The boxed return lets a null result reach the caller instead of failing on unboxing.
     */
    Integer selectMaxSort(@Param("status") Byte status);

}
