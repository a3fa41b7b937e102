/*
 * Wraps a list of FlowTransferInfo records; the list stays null until it is set.
 */
package com.sytevel.global.adapter.entity;

import java.util.List;

public class FlowTransferRecordEntity {

    private List<FlowTransferInfo> list;

    public List<FlowTransferInfo> getList() {
        return list;
    }

    public void setList(List<FlowTransferInfo> list) {
        this.list = list;
    }
}
