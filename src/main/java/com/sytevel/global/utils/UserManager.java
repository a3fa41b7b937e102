/*
 * Keeps the logged-in user in a static field backed by a Parcelable stored in MMKV. init reloads
 * the user, and setUser updates both copies.
 */
package com.sytevel.global.utils;

import android.content.Context;

import com.sytevel.global.adapter.entity.UserInfo;

/**
 * 用户数据管理
 */
public class UserManager {


    private UserManager() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static UserInfo currentUser;

    public static void clearUser() {
        currentUser = null;
        MMKVUtils.getMMKV().remove("com.sytevel.global.KEY_USERINFO");
    }

    public static UserInfo getUser() {
        return currentUser;
    }

    public static void init(Context context) {
        MMKVUtils.init(context);
        currentUser = MMKVUtils.getParcelable("com.sytevel.global.KEY_USERINFO", UserInfo.class);
    }

    public static void setUser(UserInfo currentUser) {
        UserManager.currentUser = currentUser;
        // A null user matches no branch of MMKVUtils.put, so the stored user stays; clearUser is
        // what removes it.
        MMKVUtils.put("com.sytevel.global.KEY_USERINFO", currentUser);
    }
}
