/*
 * Plain data for one usage session: session and user identifiers, an IPv4 address, start and end
 * times as strings, the duration, and upload, download and combined volumes as doubles. Nothing
 * here computes or checks these values. In the sample above the fields, upDownVolume equals
 * upVolume plus downVolume (8.711 + 34.844 = 43.555), but the class does not enforce that.
 */
package com.sytevel.global.adapter.entity;

public class FlowUseInfo {

    /**
     * acctSessionId : string
     * commid : string
     * downVolume : 34.844
     * duration : 66
     * endTime : 2023-07-04 17:59:21
     * startTime : 2023-07-04 17:58:15
     * subIpv4 : 203.0.113.59
     * upDownVolume : 43.555
     * upVolume : 8.711
     * userName : string
     */

    private String acctSessionId;
    private String commid;
    private double downVolume;
    /**
     * A double, although the sample shows a whole number.
     */
    private double duration;
    private String endTime;
    private String startTime;
    /**
     * Kept as text and never parsed.
     */
    private String subIpv4;
    private double upDownVolume;
    private double upVolume;
    private String userName;

    public String getAcctSessionId() {
        return acctSessionId;
    }

    public String getCommid() {
        return commid;
    }

    public double getDownVolume() {
        return downVolume;
    }

    public double getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubIpv4() {
        return subIpv4;
    }

    public double getUpDownVolume() {
        return upDownVolume;
    }

    public double getUpVolume() {
        return upVolume;
    }

    public String getUserName() {
        return userName;
    }

    public void setAcctSessionId(String acctSessionId) {
        this.acctSessionId = acctSessionId;
    }

    public void setCommid(String commid) {
        this.commid = commid;
    }

    public void setDownVolume(double downVolume) {
        this.downVolume = downVolume;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubIpv4(String subIpv4) {
        this.subIpv4 = subIpv4;
    }

    public void setUpDownVolume(double upDownVolume) {
        this.upDownVolume = upDownVolume;
    }

    public void setUpVolume(double upVolume) {
        this.upVolume = upVolume;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
