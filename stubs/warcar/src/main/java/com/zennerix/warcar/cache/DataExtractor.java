/*
 * Stand-in for the maker's framework: builds the value to cache on a miss.
 */
package com.zennerix.warcar.cache;

public interface DataExtractor<T> {

    T extract();
}
