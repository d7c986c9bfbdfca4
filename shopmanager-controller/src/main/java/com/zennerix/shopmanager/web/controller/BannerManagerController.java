/*
 * Exposes HTTP endpoints under bannerAndChannel that add, read, update, reorder, delete and list
 * banner or channel records, and passes each request's bound parameters to the injected
 * BannerManagerService. Every handler follows one pattern: it builds an empty ResultModel, calls
 * the service inside a try block and attaches any returned data. On any exception it logs the
 * error with its stack trace and returns the FAILED500 result with a fixed message instead. The
 * sort and delete handlers also write an operation log through the inherited addLogs, but only
 * after the service call returns without throwing.
 */
package com.zennerix.shopmanager.web.controller;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.shopmanager.model.dao.Banner;
import com.zennerix.shopmanager.model.dto.SortDto;
import com.zennerix.shopmanager.service.BannerManagerService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * banner管理/频道配置
 */
@RestController
@RequestMapping("bannerAndChannel")
public class BannerManagerController extends BaseController {

    private static final Logger logger = Logger.getLogger(BannerManagerController.class);

    /**
     * The one service that all handlers share; the controller keeps no other per-request state.
     */
    @Autowired
    private BannerManagerService bannerManagerService;

    /**
     * 添加banner或者频道
     */
    @RequestMapping(value = "/add",method = RequestMethod.POST)
    public ResultModel addBanner(HttpServletRequest request, HttpServletResponse response,Banner banner){
        // On success this empty result is returned unchanged, with no return value, because the
        // handler does not use anything add returns.
        ResultModel rs = new ResultModel();
        try {
            // Spring fills the Banner from request parameters that match its properties, not from
            // a JSON body, since there is no @RequestBody; binding leaves unset any property the
            // client omits.
            bannerManagerService.add(banner);
        } catch (Exception e) {
            logger.error("添加频道或者banner出错"+e.getMessage(),e);
            // The caller sees only the fixed message; the exception detail goes only to the log.
            return ResultModelFactory.FAILED500("添加频道或者banner出错");
        }
        return rs;
    }

    /**
     * 根据id获取banner或者频道
     */
    @RequestMapping(value = "/getById",method = RequestMethod.GET)
    public ResultModel getBanner(HttpServletRequest request, HttpServletResponse response,Long id){
        ResultModel rs = new ResultModel();
        try {
            // id comes from the id request parameter and is null when that parameter is absent;
            // whatever the service returns, including null, becomes the return value.
            Banner banner = bannerManagerService.getBanner(id);
            rs.setReturnValue(banner);
        } catch (Exception e) {
            logger.error("查找频道或者banner出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("查找频道或者banner出错");
        }
        return rs;
    }

    /**
     * 更新banner or 频道
     */
    @RequestMapping(value = "/update",method = RequestMethod.POST)
    public ResultModel updateBanner(HttpServletRequest request, HttpServletResponse response,Banner banner){
        ResultModel rs = new ResultModel();
        try {
            bannerManagerService.update(banner);
        } catch (Exception e) {
            logger.error("更新频道或者banner出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("更新频道或者banner出错");
        }
        return rs;
    }

    /**
     * 更新频道或者banner的排序信息
     * @param status banner,频道的状态
     * @param sortList banner或者频道的排序信息json
     */
    @RequestMapping(value = "/updateSort",method = RequestMethod.POST)
    public ResultModel updateBannerSort(HttpServletRequest request, HttpServletResponse response,String sortList,Byte status){
        ResultModel rs = new ResultModel();
        try {
            // fastjson parses the text; malformed JSON throws, and so does text that is not an
            // array because the List cast then fails, and both end in FAILED500.
            List<SortDto> list = (List<SortDto>) JSONArray.parse(sortList);
            // The operation log below records status and the raw sortList text. If addLogs itself
            // throws, the service call has already completed, yet the caller still gets FAILED500.
            bannerManagerService.updateBannerSort(list,status);
            /**
             * 记录操作日志
             */
            addLogs(getUser(request, response),"更新banner或频道排序:status:"+status+"排序顺序:"+sortList,"bannerOrChannel");
        } catch (Exception e) {
            logger.error("更新banner或者频道排序出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("更新banner或者频道排序出错");
        }
        return rs;
    }

    /**
     * 删除banner或者频道信息
     * @param id banner或者频道id
     * @param status 状态
     */
    @RequestMapping(value = "/delete",method = RequestMethod.POST)
    public ResultModel deleteBanner(Long id,Byte status, HttpServletRequest request, HttpServletResponse response){
        ResultModel rs = new ResultModel();
        try {
            // Both id and status go to the service; the log entry that records them is written
            // only after delete returns.
            bannerManagerService.delete(id,status);
            /**
             * 记录操作日志
             */
            addLogs(getUser(request, response),"删除banner或频道排序:status:"+status+"ID:"+id,"bannerOrChannel");
        } catch (Exception e) {
            logger.error("删除banner或者频道信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("删除banner或者频道信息出错");
        }
        return rs;
    }

    /**
     * 获取banner或者频道列表
     * @param status banner,频道的状态
     */
    @RequestMapping(value = "/getList",method = RequestMethod.GET)
    public ResultModel getBannerList(HttpServletRequest request, HttpServletResponse response,Byte status){
        ResultModel rs = new ResultModel();
        try {
            // A missing status parameter arrives as null and is passed to the service unchanged.
            List<Banner> list = bannerManagerService.getBannerList(status);
            rs.setReturnValue(list);
        } catch (Exception e) {
            logger.error("获取banner或者频道列表出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("获取banner或者频道列表出错");
        }
        return rs;
    }
}
