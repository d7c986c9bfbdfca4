/*
 * Stand-in for the shop service that the Feign clients of com.zennerix.shop.facade call: a small
 * program that answers them from the JSON data file that shop.data names.
 */
package com.zennerix.shop.server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ShopServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(ShopServerApplication.class, args);
    }
}
