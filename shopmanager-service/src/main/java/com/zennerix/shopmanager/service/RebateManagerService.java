/*
 * Declares rebate configuration operations keyed by goods id: listing, saving or updating, and
 * deleting configs, plus a batch lookup of rebate data for a list of goods ids.
 */
package com.zennerix.shopmanager.service;

import com.zennerix.shopmanager.facade.model.RebateDTO;
import com.zennerix.shopmanager.model.dao.RebateConfig;
import com.zennerix.shopmanager.model.vo.RebateConfigVO;

import java.util.List;
import java.util.Map;

public interface RebateManagerService {


    List<RebateConfigVO> getRebateList(String id);

    String saveOrUpdate(RebateConfig rebate);

    void delete(Long id);

    Map<String, RebateDTO> getByIds(List<String> goodsIds);
}
