/*
 * Plain data record for one flow transfer. It holds the creator and the receiver (an id and a name
 * for each), a success flag, a remark, the station id and name, a subject, a unit, the volume, and
 * the create and update times. The times are kept as raw text. The class has only getters and
 * setters, with no parsing or checks.
 */
package com.sytevel.global.adapter.entity;

public class FlowTransferInfo {


    /**
     * createTime : 2023-11-08 19:11:15
     * creator : string
     * creatorName : string
     * gifted : string
     * giftedName : string
     * id : string
     * isSuccess : 1
     * remark : string
     * stationId : string
     * stationName : string
     * subject : 1
     * unit : 1
     * updateTime : 2023-11-08 19:11:15
     * volume : 0
     */

    private String createTime;
    private String creator;
    private String creatorName;
    private String gifted;
    private String giftedName;
    private String id;
    /**
     * An int flag; the sample above the fields shows 1.
     */
    private int isSuccess;
    private String remark;
    private String stationId;
    private String stationName;
    /**
     * Kept as a String, although the sample shows a number.
     */
    private String subject;
    /**
     * An int code; the sample shows 1.
     */
    private int unit;
    private String updateTime;
    /**
     * A double, so fractional volumes are kept.
     */
    private double volume;

    /**
     * Returned as received, with no parsing or formatting.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getGifted() {
        return gifted;
    }

    public String getGiftedName() {
        return giftedName;
    }

    public String getId() {
        return id;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getRemark() {
        return remark;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSubject() {
        return subject;
    }

    public int getUnit() {
        return unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getVolume() {
        return volume;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setGifted(String gifted) {
        this.gifted = gifted;
    }

    public void setGiftedName(String giftedName) {
        this.giftedName = giftedName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
