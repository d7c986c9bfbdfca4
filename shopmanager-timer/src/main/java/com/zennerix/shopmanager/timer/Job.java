package com.zennerix.shopmanager.timer;

/**
 * @description: 定时任务
 */
public interface Job {

    /**
     * 执行任务
     */
    void execute();
}
