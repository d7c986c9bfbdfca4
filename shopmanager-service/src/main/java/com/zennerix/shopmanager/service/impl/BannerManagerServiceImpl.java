/*
 * Stores banners through BannerMapper. After each write, it republishes the whole banner list for
 * the affected status to the cache through the updater. Status 0 and status 1 each have their own
 * cache key, and the read methods query the mapper directly, not the cache.
 */
package com.zennerix.shopmanager.service.impl;

import com.zennerix.shopmanager.dal.mapper.BannerMapper;
import com.zennerix.shopmanager.model.dao.Banner;
import com.zennerix.shopmanager.model.dto.SortDto;
import com.zennerix.shopmanager.service.BannerManagerService;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.KeyBuilder;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class BannerManagerServiceImpl implements BannerManagerService {

    @Autowired
    private BannerMapper bannerMapper;

    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;
    private final static int pushNum = 0;


    @Override
    public void add(Banner banner) {
        // The mapper's value is stored unchanged as the new banner's sort, and the same status
        // picks which list is republished.
        Integer max = bannerMapper.selectMaxSort(banner.getStatus());
        banner.setSort(max);
        bannerMapper.insertSelective(banner);
        this.pushToRedis(banner.getStatus());

    }

    /**
     * Reloads every banner with this status and overwrites that cache entry with the full list;
     * any status other than 0 or 1 writes nothing.
     */
    private void pushToRedis(Byte status) {
        List<Banner> all = bannerMapper.findAll(status);
        if (status == 0){
            updater.updateWithSelector(() -> KeyBuilder.build("MINIPROGRAM", "BANNER", "LIST"), all, pushNum);
        }else if(status == 1){
            updater.updateWithSelector(() -> KeyBuilder.build("MINIPROGRAM", "CHANNEL", "LIST"), all, pushNum);
        }
    }

    @Override
    public void update(Banner banner) {
        bannerMapper.updateByPrimaryKeySelective(banner);
        // The list refreshed is chosen by the incoming banner's status, so the caller must set it
        // even for a partial update.
        this.pushToRedis(banner.getStatus());

    }
    @Override
    public void updateBannerSort(List<SortDto> sortDtoList,Byte status){
        bannerMapper.updateBannerSort(sortDtoList);
        this.pushToRedis(status);
    }



    @Override
    public void delete(Long id ,Byte status) {
        // The row is not read before deleting, so the status argument alone decides which cached
        // list is rebuilt.
        bannerMapper.deleteByPrimaryKey(id);
        this.pushToRedis(status);
    }

    @Override
    public List<Banner> getBannerList(Byte status) {

        return bannerMapper.findAll(status);
    }

    @Override
    public Banner getBanner(Long id) {
        return bannerMapper.selectByPrimaryKey(id);
    }

}
