/*
 * Stand-in for XPage's CoreSwitchBean (com.xuexiang.xpage.core): the "SwitchBean" extra that
 * tells a container activity which page to open and with which arguments.
 */
package com.xuexiang.xpage.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only the page name and its arguments; XPage's own CoreSwitchBean also carries the switch
 * animation, back-stack, new-activity and request-code settings.
 */
public class CoreSwitchBean implements Parcelable {
    private final String pageName;
    private final Bundle bundle;

    public CoreSwitchBean(String pageName, Bundle bundle) {
        this.pageName = pageName;
        this.bundle = bundle;
    }

    protected CoreSwitchBean(Parcel in) {
        pageName = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * The page's arguments.
     */
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoreSwitchBean> CREATOR = new Creator<CoreSwitchBean>() {
        @Override
        public CoreSwitchBean createFromParcel(Parcel in) {
            return new CoreSwitchBean(in);
        }

        @Override
        public CoreSwitchBean[] newArray(int size) {
            return new CoreSwitchBean[size];
        }
    };
}
