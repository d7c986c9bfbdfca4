/*
 * Manages goods pools and their goods links through GoodsPoolMapper, adding local goods rows from
 * GoodsService on demand and sold counts from OrderService for listings. Every write ends in
 * pushToRedis, which rebuilds one hash field per pool under a single cache key. getByIds reads
 * those fields through the fetcher and can build a value with the same rules. Type 0 pools list
 * their own on-sale goods, type 1 pools list the on-sale goods of the pool whose id is their
 * relation id, and type 2 pools carry the relation id as otherId with no goods.
 */
package com.zennerix.shopmanager.service.impl;

import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.OrderService;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.shopmanager.dal.mapper.GoodsMapper;
import com.zennerix.shopmanager.dal.mapper.GoodsPoolMapper;
import com.zennerix.shopmanager.facade.model.GoodsPoolDTO;
import com.zennerix.shopmanager.model.dao.Goods;
import com.zennerix.shopmanager.model.dao.GoodsPool;
import com.zennerix.shopmanager.model.vo.GoodsPoolVO;
import com.zennerix.shopmanager.model.vo.GoodsVO;
import com.zennerix.shopmanager.service.GoodsPoolManagerService;
import com.zennerix.warcar.cache.DataExtractor;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class GoodsPoolManagerServiceImpl implements GoodsPoolManagerService {
    @Autowired
    private GoodsPoolMapper goodsPoolMapper;

    @Autowired
    private GoodsMapper goodsMapper;

    @Autowired
    private OrderService orderService;
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    @Autowired
    private GoodsService goodsService;


    @Override
    public List<GoodsPoolVO> getGoodsPoolList(Long id, Byte type) {
        List<GoodsPool> goodsPools = goodsPoolMapper.selectAll(id, type);
        List<GoodsPoolVO> goodsPoolVOS = Lists.newArrayList();
        for (GoodsPool goodsPool : goodsPools) {
            GoodsPoolVO goodsPoolVO = new GoodsPoolVO();
            // The relation id is read before copying and set after, so it replaces any otherId
            // copied from the pool row.
            String otherId = goodsPoolMapper.selectRelationIdByPoolId(goodsPool.getId());
            BeanUtils.copyProperties(goodsPool, goodsPoolVO);
            goodsPoolVO.setOtherId(otherId);
            // Counts stay unset when a pool has no goods; null filters fetch every goods id of the
            // pool, while isOnSale 0 below fetches only those not on sale.
            List<String> goodsList = goodsPoolMapper.getGoodsList(goodsPool.getId(), null, null);
            if (CollectionUtils.isNotEmpty(goodsList))
                goodsPoolVO.setGoodsCount(goodsList.size());
            List<String> notOnSaleGoodsList = goodsPoolMapper.getGoodsList(goodsPool.getId(), null, (byte) 0);
            if (CollectionUtils.isNotEmpty(notOnSaleGoodsList))
                goodsPoolVO.setNotOnSaledGoodsCount(notOnSaleGoodsList.size());
            if (CollectionUtils.isNotEmpty(goodsList)) {
                // Sums sold counts over the pool's goods, counting ids missing from the result as
                // 0, e.g. goods a, b, c with counts {a=3, c=2} give 5; a null result leaves
                // allSaledCount unset.
                Map<String, Integer> returnValue = orderService.statisticsSoldGoodsNum(goodsList).getReturnValue();
                Integer sum = 0;
                if (null != returnValue) {
                    for (String s : goodsList) {
                        sum = sum + returnValue.getOrDefault(s, 0);
                    }
                    goodsPoolVO.setAllSaledCount(sum);
                }
            }
            goodsPoolVOS.add(goodsPoolVO);
        }
        return goodsPoolVOS;
    }

    @Override
    public String deleteGoodsPool(Long id) {
        // Only a type 0 pool is checked: if any type 1 pool's relation id equals this id as a
        // string, an error message is returned and nothing is deleted. The pool id must exist,
        // since the lookup result is used directly.
        if (0 == goodsPoolMapper.selectByPrimaryKey(id).getType()) {
            List<GoodsPool> goodsPools = goodsPoolMapper.selectAll(null, (byte) 1);
            for (GoodsPool goodsPool : goodsPools) {
                String s = goodsPoolMapper.selectRelationIdByPoolId(goodsPool.getId());
                if (String.valueOf(id).equals(s)) {
                    return "已经绑定频道商品池,无法删除";
                }
            }
        }
        // The pool row goes first, then its goods links through deleteGoods with a null goods id,
        // and the cache is rebuilt from the pools that remain; null means success.
        goodsPoolMapper.deleteByPrimaryKey(id);
        goodsPoolMapper.deleteGoods(id, null);
        this.pushToRedis();
        return null;
    }

    @Override
    public List<GoodsVO> getGoodsList(Long id, String goodsId, Byte isOnSale) {
        List<GoodsVO> list = new ArrayList<>();
        // Returns an empty list, not null, when no goods match, and skips the order service call
        // in that case.
        List<String> goodsList = goodsPoolMapper.getGoodsList(id, goodsId, isOnSale);
        if (CollectionUtils.isEmpty(goodsList))
            return list;
        // One batched sold-count call covers all listed goods; a null map leaves saledCount unset.
        // Ids with no local goods row are skipped and do not appear in the result.
        Map<String, Integer> returnValue = orderService.statisticsSoldGoodsNum(goodsList).getReturnValue();
        for (String s : goodsList) {
            GoodsVO goodsVO = new GoodsVO();
            goodsVO.setId(s);
            Goods goods = goodsMapper.selectByPrimaryKey(s);
            if (null == goods) continue;
            if (null != returnValue)
                goodsVO.setSaledCount(returnValue.getOrDefault(s, 0));
            goodsVO.setIsOnSale(goods.getIsOnSale());
            goodsVO.setName(goods.getGoodsName());
            list.add(goodsVO);
        }
        return list;
    }

    @Override
    public String addGoods(Long id, String goodsId) {
        // A goods id already linked to this pool is refused with an error message before anything
        // is written.
        List<String> goodsList = goodsPoolMapper.getGoodsList(id, goodsId, null);
        if (CollectionUtils.isNotEmpty(goodsList))
            return "添加商品Id重复";
        Goods goods = goodsMapper.selectByPrimaryKey(goodsId);
        // Unknown goods are imported into the local table, marked on sale (1) and given name,
        // price and promotion rate from the first GoodsService result; an empty result returns an
        // error message with nothing saved.
        if (null == goods) {
            Goods newGoods = new Goods();
            newGoods.setId(goodsId);
            List<String> list = Lists.newArrayList();
            list.add(goodsId);
            List<GoodsManageVo> returnValue = goodsService.queryGoodListByIds(list).getReturnValue();
            if (CollectionUtils.isEmpty(returnValue)) {
                return "无效商品Id";
            }
            newGoods.setIsOnSale((byte) 1);
            newGoods.setGoodsName(returnValue.get(0).getGoodsName());
            newGoods.setPrice(returnValue.get(0).getPrice());
            newGoods.setPromotionRate(returnValue.get(0).getPromotionRate());
            goodsMapper.insert(newGoods);
        }
        // The mapper's max sort is passed unchanged as the new link's sort.
        Integer maxSort = goodsPoolMapper.selectMaxSort(id);
        goodsPoolMapper.addGoods(id, goodsId, maxSort);
        this.pushToRedis();
        return null;
    }

    @Override
    public void deleteGoods(Long goodsPoolId, String goodsId) {
        goodsPoolMapper.deleteGoods(goodsPoolId, goodsId);
        this.pushToRedis();
    }

    @Override
    public void updateGoodsSort(List list) {
        // The raw list goes to the mapper as is; its element type is set by the mapper's query.
        goodsPoolMapper.updateGoodsSort(list);
        this.pushToRedis();
    }

    @Override
    public void addGoodsPool(GoodsPool goodsPool) {
        // insertSelective must leave the generated id on goodsPool, since addGoods below links
        // otherId to that id with sort 1, the same call used for goods links.
        goodsPoolMapper.insertSelective(goodsPool);
        if (StringUtils.isNotBlank(goodsPool.getOtherId())) {
            goodsPoolMapper.addGoods(goodsPool.getId(), goodsPool.getOtherId(), 1);
        }
        this.pushToRedis();

    }

    @Override
    public void updateGoodsPool(GoodsPool goodsPool) {
        goodsPoolMapper.updateByPrimaryKeySelective(goodsPool);
        // A non-blank otherId rewrites the relation; a blank one instead copies this pool's name
        // onto every type 1 pool whose relation id equals this pool's id, so those pools follow a
        // rename.
        if (StringUtils.isNotBlank(goodsPool.getOtherId())) {
            goodsPoolMapper.updateRelation(goodsPool);
        } else {
            List<GoodsPool> goodsPools = goodsPoolMapper.selectAll(null, (byte) 1);
            for (GoodsPool channelPool : goodsPools) {
                String s = goodsPoolMapper.selectRelationIdByPoolId(channelPool.getId());
                if (String.valueOf(goodsPool.getId()).equals(s)) {
                    channelPool.setName(goodsPool.getName());
                    goodsPoolMapper.updateByPrimaryKeySelective(channelPool);
                }
            }

        }
        this.pushToRedis();
    }


    private void pushToRedis() {
        // Each call builds the whole hash again: one field per pool, named by the pool id as a
        // string, all under the GOODSPOOL LIST key.
        KeyGenerator keyGenerator = new KeyGenerator() {
            @Override
            public String generateKey() {
                return KeyBuilder.build("MINIPROGRAM", "GOODSPOOL", "LIST");
            }
        };
        List<GoodsPool> goodsPools = goodsPoolMapper.selectAll(null, null);
        for (GoodsPool goodsPool : goodsPools) {
            Long id = goodsPool.getId();
            GoodsPoolDTO goodsPoolDTO = new GoodsPoolDTO();
            List<String> goodsList = Lists.newArrayList();
            BeanUtils.copyProperties(goodsPool, goodsPoolDTO);
            // Only goods with isOnSale 1 are published; a type 1 pool needs a numeric relation id
            // for Long.valueOf, and types other than 0, 1 and 2 publish an empty goods list.
            if (goodsPool.getType() == 0) {
                goodsList = goodsPoolMapper.getGoodsList(id, null, (byte) 1);
            } else if (goodsPool.getType() == 1) {
                String goodsPoolId = goodsPoolMapper.selectRelationIdByPoolId(id);
                goodsList = goodsPoolMapper.getGoodsList(Long.valueOf(goodsPoolId), null, (byte) 1);

            }else if (goodsPool.getType() == 2){
                String themeId = goodsPoolMapper.selectRelationIdByPoolId(id);
                goodsPoolDTO.setOtherId(themeId);
            }
            goodsPoolDTO.setGoodsIds(goodsList);
            updater.hupdate(keyGenerator, String.valueOf(id), goodsPoolDTO);
        }
    }

    @Override
    public Map<Long, GoodsPoolDTO> getByIds(List<Long> goodsPoolIds) {
        // Null or empty input returns null, not an empty map.
        if (CollectionUtils.isEmpty(goodsPoolIds)) return null;
        KeyGenerator keyGenerator = new KeyGenerator() {
            @Override
            public String generateKey() {
                return KeyBuilder.build("MINIPROGRAM","GOODSPOOL", "LIST");
            }
        };
        Map<Long,GoodsPoolDTO> map = new HashMap<>();

        for (Long id : goodsPoolIds) {
            // The extractor repeats pushToRedis's per-type rules, so changes there must be made
            // here too; an unknown pool id yields an empty DTO rather than null.
            DataExtractor<GoodsPoolDTO> dataExtractor = new DataExtractor<GoodsPoolDTO>() {
                @Override
                public GoodsPoolDTO extract() {
                    GoodsPoolDTO goodsPoolDTO = new GoodsPoolDTO();
                    List<String> goodsList = Lists.newArrayList();
                    GoodsPool goodsPool = goodsPoolMapper.selectByPrimaryKey(id);
                    if (goodsPool == null)return goodsPoolDTO;
                    BeanUtils.copyProperties(goodsPool, goodsPoolDTO);
                    if (goodsPool.getType() == 0) {
                        goodsList = goodsPoolMapper.getGoodsList(id, null, (byte) 1);
                    } else if (goodsPool.getType() == 1) {
                        String goodsPoolId = goodsPoolMapper.selectRelationIdByPoolId(id);
                        goodsList = goodsPoolMapper.getGoodsList(Long.valueOf(goodsPoolId), null, (byte) 1);
                    }else if (goodsPool.getType() == 2){
                        String themeId = goodsPoolMapper.selectRelationIdByPoolId(id);
                        goodsPoolDTO.setOtherId(themeId);
                    }
                    goodsPoolDTO.setGoodsIds(goodsList);
                    return goodsPoolDTO;
                }
            };

            // Each id is read from the same hash field pushToRedis writes, and the extractor
            // builds the value from the database when the fetcher calls it; duplicate ids yield
            // one map entry.
            GoodsPoolDTO goodsPoolDTO = fetcher.hfetch(keyGenerator, String.valueOf(id), dataExtractor, GoodsPoolDTO.class, 60);
            map.put(id, goodsPoolDTO);
        }
        return map;
    }

}
