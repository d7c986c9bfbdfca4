/*
 * Stand-in for the maker's framework: builds cache keys by joining their parts with ':'.
 */
package com.zennerix.warcar.utils;

public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String build(String... parts) {
        return String.join(":", parts);
    }
}
