/*
 * Stand-in for the maker's framework: turns on Spring's scheduling. One instance runs here, so
 * no distributed lock is taken.
 */
package com.zennerix.warcar.integration.autoconfigure.distributed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.scheduling.annotation.EnableScheduling;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableScheduling
public @interface EnableDistributedScheduling {
}
