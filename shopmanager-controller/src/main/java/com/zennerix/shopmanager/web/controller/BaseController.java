package com.zennerix.shopmanager.web.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Who makes a request, and the operation log of what they change. Sign-in is not part of this
 * program: the user is the name that the request carries in its "user" header.
 */
public abstract class BaseController {

    private static final Logger operationLogger = Logger.getLogger("operation");

    protected String getUser(HttpServletRequest request, HttpServletResponse response) {
        return request.getHeader("user");
    }

    /**
     * 记录操作日志
     */
    protected void addLogs(String user, String content, String module) {
        operationLogger.info("user:" + user + ",module:" + module + ",content:" + content);
    }
}
