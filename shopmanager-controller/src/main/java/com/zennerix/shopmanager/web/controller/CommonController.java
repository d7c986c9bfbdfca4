/*
 * Provides one image-upload endpoint under /common that hands the request to the injected
 * UploadImg helper and returns the first uploaded file's URL as a string. The helper's result is
 * read as a fastjson array of objects that carry a url key.
 */
package com.zennerix.shopmanager.web.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.shopmanager.web.utils.UploadImg;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/common")
public class CommonController{

    private static final Logger logger = Logger.getLogger(CommonController.class);

    @Autowired
    private UploadImg uploadImg;

    /**
     * 上传图片
     */
    @RequestMapping(value = "/uploadImg", method = { RequestMethod.POST, RequestMethod.OPTIONS })
    public ResultModel<?> uploadImg(HttpServletRequest request, HttpServletResponse response) {
        // This result keeps no return value when the helper returns null.
        ResultModel<String> rs = new ResultModel<>();
        try {
            // The helper receives this class's logger and the fixed "certificate" argument. Its
            // result is cast to JSONArray, so any other non-null type throws ClassCastException
            // and ends in FAILED500.
            JSONArray urlString = (JSONArray)uploadImg.uploadImg(response,request,"certificate",logger);
            if(null != urlString){
                // Only the first element is read, so any further URLs are dropped; an empty array
                // makes getJSONObject(0) throw, which also ends in FAILED500.
                JSONObject urlJson = urlString.getJSONObject(0);
                String url = (String) urlJson.get("url");
                rs.setReturnValue(url);
            }
        } catch (Exception e) {
            logger.error("上传图片"+e.getMessage(),e);
            return ResultModelFactory.FAILED500("上传图片");
        }
        return rs;
    }

}
