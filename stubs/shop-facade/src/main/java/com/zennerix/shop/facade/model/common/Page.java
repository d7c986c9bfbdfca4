/*
 * Stand-in for the shop service's client jar: one page of a list, with the list's total.
 */
package com.zennerix.shop.facade.model.common;

import java.util.List;

public class Page<T> {

    private List<T> list;
    private long total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
