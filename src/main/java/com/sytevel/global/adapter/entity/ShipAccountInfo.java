/*
 * Groups a station's flow data with its list of user accounts and with counts of enabled and
 * disabled accounts.
 */
package com.sytevel.global.adapter.entity;

import java.util.List;

/**
 * 货船账号
 */
public class ShipAccountInfo {
    /**
     * The counts are stored as given; nothing here keeps them in step with the size of users.
     */
    private int disableNum;
    private int enableNum;
    private StationFlowInfo station;
    private List<AccountInfo> users;

    public int getDisableNum() {
        return disableNum;
    }

    public int getEnableNum() {
        return enableNum;
    }

    public StationFlowInfo getStation() {
        return station;
    }

    public List<AccountInfo> getUsers() {
        return users;
    }

    public void setDisableNum(int disableNum) {
        this.disableNum = disableNum;
    }

    public void setEnableNum(int enableNum) {
        this.enableNum = enableNum;
    }

    public void setStation(StationFlowInfo station) {
        this.station = station;
    }

    public void setUsers(List<AccountInfo> users) {
        this.users = users;
    }
}
