package com.zennerix.shopmanager.web.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 上传图片. The files are kept in the folder that upload.path names, and their urls start with
 * upload.base-url.
 */
@Component
public class UploadImg {

    @Value("${upload.path}")
    private String uploadPath;

    @Value("${upload.base-url}")
    private String baseUrl;

    /**
     * Saves each file of the request under folder with a new name that keeps its extension.
     * Returns a JSONArray of {"url": ...}, one a file, or null when the request carries no file;
     * an OPTIONS preflight only gets the Access-Control-Allow headers.
     */
    public Object uploadImg(HttpServletResponse response, HttpServletRequest request, String folder, Logger logger)
            throws IOException {
        if (RequestMethod.OPTIONS.name().equals(request.getMethod())) {
            response.setHeader("Access-Control-Allow-Origin", "*");
            response.setHeader("Access-Control-Allow-Methods", "POST, OPTIONS");
            return null;
        }
        if (!(request instanceof MultipartHttpServletRequest)) {
            return null;
        }
        JSONArray urls = new JSONArray();
        File dir = new File(uploadPath, folder).getAbsoluteFile();
        dir.mkdirs();
        for (List<MultipartFile> files : ((MultipartHttpServletRequest) request).getMultiFileMap().values()) {
            for (MultipartFile file : files) {
                if (file.isEmpty()) {
                    continue;
                }
                String extension = StringUtils.substringAfterLast(file.getOriginalFilename(), ".");
                String name = UUID.randomUUID().toString().replace("-", "")
                        + (extension.isEmpty() ? "" : "." + extension);
                file.transferTo(new File(dir, name));
                logger.info("上传图片:" + file.getOriginalFilename() + " -> " + folder + "/" + name);
                JSONObject url = new JSONObject();
                url.put("url", baseUrl + "/" + folder + "/" + name);
                urls.add(url);
            }
        }
        return urls.isEmpty() ? null : urls;
    }
}
