/*
 * Exposes goodsPool endpoints that list, create, update and delete goods pools, that list, add,
 * remove and reorder the goods inside one pool, and that fetch several pools by id. Each handler
 * wraps one call on the injected GoodsPoolManagerService and puts any data into a ResultModel. It
 * turns any exception into the FAILED500 result after logging it. Service methods that return a
 * String use it as a refusal message: non-blank text becomes a FAILED400 result that carries that
 * text. Operation logs written through the inherited addLogs come only after the service call
 * succeeds and is not refused.
 */
package com.zennerix.shopmanager.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zennerix.shopmanager.facade.model.GoodsPoolDTO;
import com.zennerix.shopmanager.model.dao.GoodsPool;
import com.zennerix.shopmanager.model.vo.GoodsPoolVO;
import com.zennerix.shopmanager.model.vo.GoodsVO;
import com.zennerix.shopmanager.service.GoodsPoolManagerService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商品池
 */
@RestController
@RequestMapping("goodsPool")
public class GoodsPoolManagerController extends BaseController {

    private static final Logger logger = Logger.getLogger(GoodsPoolManagerController.class);

    @Autowired
    private GoodsPoolManagerService goodsPoolManagerService;

    /**
     * 获取商品池列表信息
     */
    @RequestMapping(value = "/getGoodsPoolList",method = RequestMethod.GET)
    public ResultModel getGoodsPoolList(HttpServletRequest request, HttpServletResponse response,Long id,Byte type){
        // id and type are optional query parameters, null when absent, and are forwarded to the
        // service as they are.
        ResultModel rs = new ResultModel();
        try {
            List<GoodsPoolVO> list = goodsPoolManagerService.getGoodsPoolList(id,type);
            rs.setReturnValue(list);
        } catch (Exception e) {
            logger.error("获取商品池列表信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("获取商品池列表信息出错");
        }
        return rs;
    }

    /**
     * 添加商品池
     */
    @RequestMapping(value = "/addGoodsPool",method = RequestMethod.POST)
    public ResultModel addGoodsPool(HttpServletRequest request, HttpServletResponse response,GoodsPool goodsPool){
        ResultModel rs = new ResultModel();
        try {
            // The pool is bound from request parameters. The log serializes it with fastjson after
            // the service call, so the log shows the object's state after add has run.
            goodsPoolManagerService.addGoodsPool(goodsPool);
            /**
             * 记录操作日志
             */
            addLogs(getUser(request, response),"添加商品池:"+JSON.toJSONString(goodsPool),"goodsPool");
        } catch (Exception e) {
            logger.error("添加商品池出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("添加商品池出错");
        }
        return rs;
    }

    /**
     * 更新商品池信息
     */
    @RequestMapping(value = "/updateGoodsPool",method = RequestMethod.POST)
    public ResultModel updateGoodsPool(HttpServletRequest request, HttpServletResponse response,GoodsPool goodsPool){
        ResultModel rs = new ResultModel();
        try {
            goodsPoolManagerService.updateGoodsPool(goodsPool);
        } catch (Exception e) {
            logger.error("更新商品池信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("更新商品池信息出错");
        }
        return rs;
    }

    /**
     * 根据商品池id 删除商品池对象
     * @param id 商品池id
     */
    @RequestMapping(value = "/deleteGoodsPool",method = RequestMethod.POST)
    public ResultModel deleteGoodsPool(HttpServletRequest request, HttpServletResponse response,Long id){
        ResultModel rs = new ResultModel();
        try {
            // 商品池1和2不允许删除
            if(id== 1L || id == 2L){
                // Pools 1 and 2 are refused before the service is reached. id is unboxed for this
                // comparison, so a request without id throws NullPointerException here and gets
                // FAILED500 rather than FAILED400.
                return ResultModelFactory.FAILED400("零元购置顶无法删除");
            }

            // Non-blank text from the service means the delete was refused: the handler returns
            // that text in a FAILED400 result and writes no log. A null or blank return means
            // success.
            String s = goodsPoolManagerService.deleteGoodsPool(id);
            if(StringUtils.isNotBlank(s)){
                return ResultModelFactory.FAILED400(s);
            }
            /**
             * 操作日志
             */
            addLogs(getUser(request, response),"删除商品池:"+id,"goodsPool");
        } catch (Exception e) {
            logger.error("删除商品池信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("删除商品池信息出错");
        }
        return rs;
    }

    /**
     * 查看单个商品池内商品列表
     * @param id 商品池id
     * @param goodsId 搜索的商品Id
     * @param isOnSale 是否在上下架
     */
    @RequestMapping(value = "/getGoodsList",method = RequestMethod.GET)
    public ResultModel getGoodsList(Long id,String goodsId,Byte isOnSale,HttpServletRequest request, HttpServletResponse response){
        ResultModel rs = new ResultModel();
        try {
            // goodsId is a String search term and isOnSale filters by sale state; each is null
            // when omitted and is forwarded unchanged.
            List<GoodsVO> list = goodsPoolManagerService.getGoodsList(id,goodsId,isOnSale);
            rs.setReturnValue(list);
        } catch (Exception e) {
            logger.error("查看单个商品池内商品列表"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("查看单个商品池内商品列表");
        }
        return rs;
    }

    /**
     * 在单个商品池内添加商品
     * @param id 商品池id
     * @param goodsId 商品id
     */
    @RequestMapping(value = "/addGoods",method = RequestMethod.POST)
    public ResultModel addGoods(Long id,String goodsId,HttpServletRequest request, HttpServletResponse response){
        ResultModel rs = new ResultModel();
        try {
            // Follows the same refusal rule as deleteGoodsPool: non-blank text returns FAILED400
            // with that text and skips the log.
            String s = goodsPoolManagerService.addGoods(id,goodsId);
            if(StringUtils.isNotBlank(s)){
                return ResultModelFactory.FAILED400(s);
            }
            /**
             * 操作日志
             */
            addLogs(getUser(request, response),"在单个商品池内添加商品:goodsPoolId:"+id+",goodsId:"+goodsId,"goodsPool");
        } catch (Exception e) {
            logger.error("在单个商品池内添加商品"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("在单个商品池内添加商品");
        }
        return rs;
    }

    /**
     * 在单个商品池内删除商品
     * @param id 商品池id
     * @param goodsId 商品id
     */
    @RequestMapping(value = "/deleteGoods",method = RequestMethod.POST)
    public ResultModel deleteGoods(Long id,String goodsId,HttpServletRequest request, HttpServletResponse response){
        ResultModel rs = new ResultModel();
        try {
            // No refusal message is checked here, so the handler reports a failure only when
            // deleteGoods throws.
            goodsPoolManagerService.deleteGoods(id,goodsId);
            /**
             * 操作日志
             */
            addLogs(getUser(request, response),"在单个商品池内删除商品:goodsPoolId:"+id+",goodsId:"+goodsId,"goodsPool");
        } catch (Exception e) {
            logger.error("在单个商品池内删除商品"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("在单个商品池内删除商品");
        }
        return rs;
    }

    /**
     * 在单个商品池给商品排序
     * @param sortList 商品排序json信息
     */
    @RequestMapping(value = "/updateGoodsSort",method = RequestMethod.POST)
    public ResultModel updateGoodsSort(HttpServletRequest request, HttpServletResponse response,String sortList){
        ResultModel rs = new ResultModel();
        try {
            // fastjson turns the text into a raw List; malformed JSON, or text that is not an
            // array, throws and ends in FAILED500. The log keeps the original sortList text.
            List list = (List) JSONArray.parse(sortList);
            goodsPoolManagerService.updateGoodsSort(list);
            /**
             * 操作日志
             */
            addLogs(getUser(request, response),"在单个商品池给商品排序:"+sortList,"goodsPool");
        } catch (Exception e) {
            logger.error("在单个商品池内给商品排序"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("在单个商品池内给商品排序");
        }
        return rs;
    }

    /**
     * Unlike the other handlers, which bind query or form parameters, this one reads the pool ids
     * as a JSON array from the request body. It returns the service's result, typed as a map keyed
     * by pool id.
     */
    @RequestMapping(value = "/getGoodsPoolByIds", method = RequestMethod.POST)
    public ResultModel<Map<Long, GoodsPoolDTO>> getGoodsPoolByIds(@RequestBody List<Long> ids){
        ResultModel rs = new ResultModel();
        try {
            rs.setReturnValue(goodsPoolManagerService.getByIds(ids));
        } catch (Exception e) {
            logger.error("根据多个商品池Id查询商品池信息"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("查询多个商品池信息出错");
        }
        return rs;
    }

}
