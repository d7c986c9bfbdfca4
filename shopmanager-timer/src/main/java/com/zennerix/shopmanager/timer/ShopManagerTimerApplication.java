/*
 * Boots the timer service as a Spring Boot application with distributed scheduling, service
 * discovery, MyBatis mappers and Feign clients enabled, so the scheduled Job beans found by the
 * component scan run inside it.
 */
package com.zennerix.shopmanager.timer;

import com.zennerix.warcar.configure.spring.SpringBootEnvironmentListener;
import com.zennerix.warcar.integration.autoconfigure.distributed.EnableDistributedScheduling;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning com.zennerix.shopmanager rather than this class's own package also picks up beans in sibling
 * packages.
 */
@SpringBootApplication
@EnableDistributedScheduling
@EnableDiscoveryClient
@ComponentScan("com.zennerix.shopmanager")
@MapperScan(basePackages = {"com.zennerix.shopmanager.dal.mapper"})
@EnableFeignClients(value = {"com.zennerix.shop.facade"})
public class ShopManagerTimerApplication {

    public static void main(String[] args) {
        final SpringApplication application = new SpringApplication(ShopManagerTimerApplication.class);
        // The environment listener is added before run so it receives the startup events fired
        // during run; registered afterwards it would miss them.
        application.addListeners(new SpringBootEnvironmentListener());
        application.run(args);
    }
}
