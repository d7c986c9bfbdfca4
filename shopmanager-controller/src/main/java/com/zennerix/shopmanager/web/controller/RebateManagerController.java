/*
 * Serves the "rebate" requests for rebate configs, all through RebateManagerService: a list
 * filtered by goods id, a batch lookup by ids read from a JSON body, and add, update and delete.
 * Add and update share saveOrUpdate; add first queries by goodsId to refuse a duplicate. Each
 * change writes an operation log under "rebate" through the inherited addLogs and getUser, and
 * only once the service call has returned. A non-blank service message becomes a 400 carrying that
 * text; any exception is logged and becomes a 500 with fixed text.
 */
package com.zennerix.shopmanager.web.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.shopmanager.facade.model.RebateDTO;
import com.zennerix.shopmanager.model.dao.RebateConfig;
import com.zennerix.shopmanager.model.vo.RebateConfigVO;
import com.zennerix.shopmanager.service.RebateManagerService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("rebate")
public class RebateManagerController extends BaseController{

    /**
     * Gets the full exception and stack trace, while the client sees only the fixed text of the
     * 500.
     */
    private static final Logger logger = Logger.getLogger(RebateManagerController.class);

    /**
     * The only collaborator; the controller keeps no state of its own between requests.
     */
    @Autowired
    private RebateManagerService rebateManagerService;

    /**
     * 查询返佣返利配置列表
     */
    @RequestMapping(value = "/getRebateList",method = RequestMethod.GET)
    public ResultModel getRebateList(HttpServletRequest request, HttpServletResponse response,String goodsId){
        ResultModel rs = new ResultModel();
        try {
            // goodsId is null when omitted and is passed on unchanged.
            List<RebateConfigVO> list = rebateManagerService.getRebateList(goodsId);
            rs.setReturnValue(list);
        } catch (Exception e) {
            logger.error("获取返佣返利配置列表信息出错"+e.getMessage(),e);
            // The exception message is logged here but never put into the response.
            return ResultModelFactory.FAILED500("获取返佣返利配置列表信息出错");
        }
        return rs;
    }

    /**
     * 更新返佣返利配置信息
     */
    @RequestMapping(value = "/updateRebate",method = RequestMethod.POST)
    public ResultModel updateRebate(HttpServletRequest request, HttpServletResponse response,RebateConfig rebateConfig){
        ResultModel rs = new ResultModel();
        try {
            // As in addRebate, a non-blank message from saveOrUpdate is returned as 400, and no log
            // entry is written.
            String s = rebateManagerService.saveOrUpdate(rebateConfig);
            if(StringUtils.isNotBlank(s)){
                // For example, a returned "abc" yields FAILED400("abc"), but null, "" or "   "
                // count as success, since isNotBlank rejects all three.
                return ResultModelFactory.FAILED400(s);
            }
            /**记录操作日志*/
            addLogs(getUser(request, response),"更新返佣返利:"+JSON.toJSONString(rebateConfig),"rebate");
        } catch (Exception e) {
            logger.error("更新返佣返利配置信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("更新返利返利配置列表信息出错");
        }
        return rs;
    }

    /**
     * 删除返佣返利配置信息
     */
    @RequestMapping(value = "/deleteRebate",method = RequestMethod.POST)
    public ResultModel deleteRebate(Long id,HttpServletRequest request, HttpServletResponse response){
        ResultModel rs = new ResultModel();
        try {
            // The log records only the id and is written only after the delete returns.
            rebateManagerService.delete(id);
            /**记录操作日志*/
            addLogs(getUser(request, response),"删除返佣返利:"+id,"rebate");
        } catch (Exception e) {
            // Because the log entry comes after the delete, an exception from getUser or addLogs
            // still yields this 500 although the row is already gone.
            logger.error("更新返佣返利配置信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("更新返利返利配置列表信息出错");
        }
        return rs;
    }

    /**
     * 添加返佣返利配置信息
     */
    @RequestMapping(value = "/addRebate",method = RequestMethod.POST)
    public ResultModel addRebate(HttpServletRequest request, HttpServletResponse response, RebateConfig rebateConfig){
        ResultModel rs = new ResultModel();
        try {
            // The add is refused with 400 whenever a config already exists for this goodsId. The
            // check and the save are two separate service calls.
            List<RebateConfigVO> list = rebateManagerService.getRebateList(rebateConfig.getGoodsId());
            // CollectionUtils.isNotEmpty treats a null list as empty, so a null result from the
            // service lets the add proceed.
            if(CollectionUtils.isNotEmpty(list)){
                // For example, if one config already exists for the goodsId, the list has size 1
                // and this returns before saveOrUpdate is called.
                return ResultModelFactory.FAILED400("添加商品Id重复");
            }

            // A non-blank message from saveOrUpdate is returned as 400, and no log entry is
            // written.
            String s = rebateManagerService.saveOrUpdate(rebateConfig);
            if(StringUtils.isNotBlank(s)){
                // This check runs only after the duplicate check above has passed.
                return ResultModelFactory.FAILED400(s);
            }
            /**记录操作日志*/
            addLogs(getUser(request, response),"增加返佣返利:"+JSON.toJSONString(rebateConfig),"rebate");
        } catch (Exception e) {
            logger.error("新增返佣返利配置信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("新增返利返利配置列表信息出错");
        }
        return rs;
    }

    /**
     * 根据多个id查询商品返佣返利配置
     */
    @RequestMapping(value = "/getRebateByIds", method = RequestMethod.POST)
    public ResultModel<Map<String, RebateDTO>> getRebateByIds(@RequestBody List<String> ids){
        ResultModel rs = new ResultModel();
        try {
            // The returned map is keyed by the goods ids as they arrive.
            Map<String, RebateDTO> rebateMap = rebateManagerService.getByIds(ids);
            // The map is handed back as the service built it, with no filtering or reordering
            // here.
            rs.setReturnValue(rebateMap);
        } catch (Exception e) {
            logger.error("获取多个返佣返利信息出错"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("查询多个返佣返利信息失败");
        }
        return rs;
    }

}
