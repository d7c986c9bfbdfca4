/*
 * Stand-in for the maker's framework: names the cache key to read or write.
 */
package com.zennerix.warcar.cache;

public interface KeyGenerator {

    String generateKey();
}
