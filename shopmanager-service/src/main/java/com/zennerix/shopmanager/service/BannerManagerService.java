/*
 * Declares banner operations: adding, updating, reordering and deleting banners by status, plus
 * reading one banner or the list for a status.
 */
package com.zennerix.shopmanager.service;

import com.zennerix.shopmanager.model.dao.Banner;
import com.zennerix.shopmanager.model.dto.SortDto;

import java.util.List;

public interface BannerManagerService {

    void add(Banner banner);

    void update(Banner banner);

    void updateBannerSort(List<SortDto> sortDtoList,Byte status);

    void delete(Long id,Byte status);

    List<Banner> getBannerList(Byte status);

    Banner getBanner(Long id);
}
