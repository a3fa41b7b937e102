/*
 * Holds one page of notification entries together with the pagination data that came with them;
 * both fields stay null until their setters run.
 */
package com.sytevel.global.adapter.entity;

import java.util.List;

/**
 * 通知
 */
public class NotifyData {
    private List<NotifyInfo> list;
    private Pagination pagination;

    public List<NotifyInfo> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<NotifyInfo> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
