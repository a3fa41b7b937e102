/*
 * Holds a user's remaining money and total, used and remaining flow as doubles, stored with no
 * check that used and remaining flow add up to the total.
 */
package com.sytevel.global.adapter.entity;

/**
 * 用户流量信息
 */
public class UserFlowInfo {
    private double leftflow;
    private double leftmoney;
    private double totalflow;
    private double useflow;

    public double getLeftflow() {
        return leftflow;
    }

    public double getLeftmoney() {
        return leftmoney;
    }

    public double getTotalflow() {
        return totalflow;
    }

    public double getUseflow() {
        return useflow;
    }

    public void setLeftflow(double leftflow) {
        this.leftflow = leftflow;
    }

    public void setLeftmoney(double leftmoney) {
        this.leftmoney = leftmoney;
    }

    public void setTotalflow(double totalflow) {
        this.totalflow = totalflow;
    }

    public void setUseflow(double useflow) {
        this.useflow = useflow;
    }

    @Override
    public String toString() {
        // Prints under the label UserInfo, with the fields in the order money, total, left, used.
        return "UserInfo{" +
                "leftmoney=" + leftmoney +
                ", totalflow=" + totalflow +
                ", leftflow=" + leftflow +
                ", useflow=" + useflow +
                '}';
    }
}
