/*
 * Starts a Spring Boot service that registers with service discovery and wires MyBatis mappers and
 * Feign clients from the named packages, then runs it with an extra environment listener.
 */
package com.zennerix.shopmanager.api;

import com.zennerix.warcar.configure.spring.SpringBootEnvironmentListener;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@EnableDiscoveryClient
@ComponentScan("com.zennerix.shopmanager")
@MapperScan(basePackages = {"com.zennerix.shopmanager.dal.mapper"})
@EnableFeignClients(value = {"com.zennerix.shop.facade"})
public class ShopsApiApplication {

    public static void main(String[] args) {
        // An explicit instance is needed so that a listener can be attached before run().
        SpringApplication application = new SpringApplication(ShopsApiApplication.class);
        // Added before run() because startup events reach only listeners registered by then.
        application.addListeners(new SpringBootEnvironmentListener());
        application.run(args);
    }
}
