/*
 * Wraps one last-update time as a boxed Long, which stays null when it is never set.
 */
package com.sytevel.global.adapter.entity;

/**
 * 最后更新时间
 */
public class UpdateInfo {
    private Long lastUpdateTime;

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
