/*
 * Periodically syncs the local goods table with the remote goods service. It reads every goods id
 * stored locally, fetches those goods from the facade in one call and indexes them by id. Each
 * local id then yields one update record: ids found remotely take the remote name, price and
 * promotion rate and are flagged on sale, while missing ones are flagged not on sale. All records
 * are written back in one batch update.
 */
package com.zennerix.shopmanager.timer.jobs;

import com.zennerix.shop.facade.GoodsService;
import com.zennerix.shop.facade.model.goods.GoodsManageVo;
import com.zennerix.shopmanager.dal.mapper.GoodsMapper;
import com.zennerix.shopmanager.model.dao.Goods;
import com.zennerix.shopmanager.timer.Job;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 商品信息更新任务
 * 每五分钟去拉取一次商品信息
 * 在商品信息里找不到的商品，将其置为失效状态
 */
@Component
public class GoodsUpdateJob implements Job {
    private static final Logger LOGGER = LoggerFactory.getLogger(GoodsUpdateJob.class);

    @Autowired
    private GoodsService goodsService;
    @Autowired
    private GoodsMapper goodsMapper;

    @Override
    @Scheduled(cron = "0 0/5 * * * ? ")
    public void execute() {
        // Start time for the duration logged at the end, which is logged even when there are no
        // local goods.
        final long start = System.currentTimeMillis();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Starting  GoodsUpdateJob...");
        }
        List<String> allGoodsId = goodsMapper.findAllGoodsId();
        if (CollectionUtils.isNotEmpty(allGoodsId)) {
            List<GoodsManageVo> returnValue = goodsService.queryGoodListByIds(allGoodsId).getReturnValue();
            Map<String, GoodsManageVo> map = new HashMap<>(); //商品所有数据
            // A null or empty result leaves the map empty, so every local id falls into the
            // not-on-sale branch.
            if (CollectionUtils.isNotEmpty(returnValue)) {
                for (GoodsManageVo goodVo : returnValue) {
                    // If the service returns the same id twice, the later entry wins.
                    map.put(goodVo.getGoodsId(), goodVo);
                }
            }
            List<Goods> goodsList = Lists.newArrayList();
            for (String goodsId : allGoodsId) { //所有的商品保证全部覆盖
                Goods goods = new Goods();
                goods.setId(goodsId);
                // Example: with local ids A and B and only A returned, A gets the remote fields
                // and flag 1, while B gets flag 0 with only its id set.
                GoodsManageVo manageVo = map.getOrDefault(goodsId, null);
                if (manageVo != null) {//能从商品列表找到的就更新信息，找不到的更新为失效状态
                    goods.setGoodsName(manageVo.getGoodsName());
                    goods.setIsOnSale((byte) 1);
                    goods.setPrice(manageVo.getPrice());
                    goods.setPromotionRate(manageVo.getPromotionRate());
                } else {
                    goods.setIsOnSale((byte) 0);
                }
                goodsList.add(goods);
            }
            goodsMapper.updateByList(goodsList);
            LOGGER.info("执行完更新");
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("GoodsUpdateJob finished in {} ms!", System.currentTimeMillis() - start);
        }
    }
}
