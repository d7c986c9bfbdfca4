/*
 * Stand-in for the maker's framework: its config centre is not rebuilt, so this listener adds
 * nothing and the programs take their settings from application.properties.
 */
package com.zennerix.warcar.configure.spring;

import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.context.ApplicationListener;

public class SpringBootEnvironmentListener implements ApplicationListener<ApplicationEnvironmentPreparedEvent> {

    @Override
    public void onApplicationEvent(ApplicationEnvironmentPreparedEvent event) {
    }
}
