/*
 * Holds the total count and page size of a paged list reply.
 */
package com.sytevel.global.adapter.entity;

/**
 * 分页
 */
public class Pagination {

    /**
     * total : 0
     * size : 10
     */

    private int total;
    private int size;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }
}
