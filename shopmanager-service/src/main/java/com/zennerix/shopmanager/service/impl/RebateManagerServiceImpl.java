/*
 * Keeps rebate configs per goods id in the database, joins them with local goods rows for listing,
 * and serves per-goods rebate data through a cached hash. Creating a config first makes sure a
 * local goods row exists, importing it from GoodsService when needed, then fills the config from
 * the template row. getByIds falls back to the config of goods id "0" for goods with none of their
 * own. saveOrUpdate and delete write only to the database.
 */
package com.zennerix.shopmanager.service.impl;

import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.shopmanager.dal.mapper.GoodsMapper;
import com.zennerix.shopmanager.dal.mapper.RebateConfigMapper;
import com.zennerix.shopmanager.facade.model.RebateDTO;
import com.zennerix.shopmanager.model.dao.Goods;
import com.zennerix.shopmanager.model.dao.RebateConfig;
import com.zennerix.shopmanager.model.vo.RebateConfigVO;
import com.zennerix.shopmanager.service.RebateManagerService;
import com.zennerix.warcar.cache.DataExtractor;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RebateManagerServiceImpl implements RebateManagerService {

    @Autowired
    private RebateConfigMapper rebateConfigMapper;

    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    @Autowired
    private GoodsMapper goodsMapper;

    @Autowired
    private GoodsService goodsService;

    @Override
    public List<RebateConfigVO> getRebateList(String id) {
        List<RebateConfig> rebateConfigs = rebateConfigMapper.getRebateList(id);
        List<RebateConfigVO> list = Lists.newArrayList();
        for (RebateConfig r : rebateConfigs) {
            RebateConfigVO rebateConfigVO = new RebateConfigVO();
            BeanUtils.copyProperties(r, rebateConfigVO);
            // Goods details are added only when a local goods row exists; otherwise those fields
            // stay unset but the config is still listed.
            Goods goods = goodsMapper.selectByPrimaryKey(r.getGoodsId());
            if (null != goods) {
                rebateConfigVO.setIsOnSale(goods.getIsOnSale());
                rebateConfigVO.setGoodsName(goods.getGoodsName());
                rebateConfigVO.setPrice(goods.getPrice());
                rebateConfigVO.setPromotionRate(goods.getPromotionRate());
            }
            list.add(rebateConfigVO);
        }
        return list;
    }

    @Override
    public String saveOrUpdate(RebateConfig rebateConfig) {
        // A null id means a new config; an existing id takes the selective update path below, with
        // no goods check.
        if (null == rebateConfig.getId()) {
            String goodsId = rebateConfig.getGoodsId();
            Goods goods = goodsMapper.selectByPrimaryKey(goodsId);
            // Unknown goods are imported from the first GoodsService result and marked on sale
            // (1); an empty result returns an error message with no rows written.
            if (null == goods) {
                Goods newGoods = new Goods();
                newGoods.setId(goodsId);
                List<String> list = Lists.newArrayList();
                list.add(goodsId);
                List<GoodsManageVo> returnValue = goodsService.queryGoodListByIds(list).getReturnValue();
                if (CollectionUtils.isEmpty(returnValue)) {
                    return "无效商品ID";
                }
                newGoods.setIsOnSale((byte) 1);
                newGoods.setGoodsName(returnValue.get(0).getGoodsName());
                newGoods.setPrice(returnValue.get(0).getPrice());
                newGoods.setPromotionRate(returnValue.get(0).getPromotionRate());
                goodsMapper.insert(newGoods);
            }
            // The row with id 1 acts as a template. copyProperties overwrites every matching
            // property of the incoming config from it but the id, so only goodsId, saved
            // beforehand, is kept from the caller, and the new row gets its own id.
            RebateConfig template = rebateConfigMapper.selectByPrimaryKey(1L);
            BeanUtils.copyProperties(template, rebateConfig, "id");
            rebateConfig.setGoodsId(goodsId);
            rebateConfigMapper.insertSelective(rebateConfig);
        } else {
            rebateConfigMapper.updateByPrimaryKeySelective(rebateConfig);
        }
        // Null means success; only the new-config path can return an error message.
        return null;
    }


    @Override
    public void delete(Long id) {
        RebateConfig rebateConfig = rebateConfigMapper.selectByPrimaryKey(id);
        // A missing id is ignored silently rather than treated as an error.
        if (null == rebateConfig) return;
        rebateConfigMapper.deleteByPrimaryKey(id);
    }


    @Override
    public Map<String, RebateDTO> getByIds(List<String> goodsIds) {
        // Null or empty input returns null, not an empty map.
        if (CollectionUtils.isEmpty(goodsIds)) return null;
        KeyGenerator keyGenerator = new KeyGenerator() {
            @Override
            public String generateKey() {
                return KeyBuilder.build("MINIPROGRAM", "REBATE", "LIST");
            }
        };
        Map<String, RebateDTO> map = new HashMap<>();

        for (String id : goodsIds) {
            DataExtractor<RebateDTO> dataExtractor = new DataExtractor<RebateDTO>() {
                @Override
                public RebateDTO extract() {
                    RebateDTO rebateDTO = new RebateDTO();
                    // Only the first config listed for the goods id is used; with none, the first
                    // config for goods id "0" serves as the default, so at least one such config
                    // must exist.
                    List<RebateConfig> rebateList = rebateConfigMapper.getRebateList(id);
                    if (CollectionUtils.isNotEmpty(rebateList)) {
                        BeanUtils.copyProperties(rebateList.get(0), rebateDTO);
                    } else {
                        BeanUtils.copyProperties(rebateConfigMapper.getRebateList("0").get(0), rebateDTO);
                    }
                    return rebateDTO;
                }
            };

            // Each goods id is a field of the REBATE LIST hash, and the extractor builds the value
            // from the database when the fetcher calls it; duplicate ids yield one map entry.
            RebateDTO rebateDTO = fetcher.hfetch(keyGenerator, id, dataExtractor, RebateDTO.class, 60);
            map.put(id, rebateDTO);
        }
        return map;
    }
}
