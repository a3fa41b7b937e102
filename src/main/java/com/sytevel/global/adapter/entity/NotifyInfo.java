/*
 * Carries one notice as the API sends it: title, summary, cover and video, HTML content, link
 * details, creation time and category name. All eleven fields are strings with getters only. It
 * implements Parcelable so a notice can be passed between screens; writeToParcel and the protected
 * constructor together define one fixed field order.
 */
package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知
 */
public class NotifyInfo implements Parcelable {

    /**
     * id : 1
     * title : string
     * summary : string
     * cover : image url
     * video : video url
     * content : html
     * linkType : inner | outer
     * linkUri : buyFlow
     * linkUrl : url
     * createTime : yyyy-MM-dd HH:mm:ss
     * classifyName : string
     */

    private String id;
    private String title;
    private String summary;
    private String cover;
    private String video;
    private String content;
    private String linkType;
    private String linkUri;
    private String linkUrl;
    private String createTime;
    private String classifyName;

    /**
     * Reads the eleven strings in the order writeToParcel wrote them. Because every field is a
     * string, swapping two reads raises no error and simply puts, say, the title into summary.
     */
    protected NotifyInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        summary = in.readString();
        cover = in.readString();
        video = in.readString();
        content = in.readString();
        linkType = in.readString();
        linkUri = in.readString();
        linkUrl = in.readString();
        createTime = in.readString();
        classifyName = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild a NotifyInfo from a Parcel, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<NotifyInfo> CREATOR = new Creator<NotifyInfo>() {
        @Override
        public NotifyInfo createFromParcel(Parcel in) {
            return new NotifyInfo(in);
        }

        @Override
        public NotifyInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what the Parcelable
            // contract asks for.
            return new NotifyInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getContent() {
        return content;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClassifyName() {
        return classifyName;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.cover);
        dest.writeString(this.video);
        dest.writeString(this.content);
        dest.writeString(this.linkType);
        dest.writeString(this.linkUri);
        dest.writeString(this.linkUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.classifyName);
    }
}
