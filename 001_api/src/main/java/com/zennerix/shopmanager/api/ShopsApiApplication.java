package com.zennerix.shopmanager.api;

import com.zennerix.warcar.configure.spring.SpringBootEnvironmentListener;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ShopsApiApplication {

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(ShopsApiApplication.class);
        // Added before run() because startup events reach only listeners registered by then.
        application.addListeners(new SpringBootEnvironmentListener());
        application.run(args);
    }
}
