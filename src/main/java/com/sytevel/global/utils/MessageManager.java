/*
 * Keeps the unread-message count and the last update time in static fields. init loads them from
 * MMKV, and each change writes them back. The getters return only the in-memory copies, so init
 * must run first.
 */
package com.sytevel.global.utils;

import android.content.Context;

/**
 * 消息红点管理器
 */
public class MessageManager {

    private MessageManager() {
        throw new UnsupportedOperationException("You can't instantiate me...");
    }

    private static int unreadMessageCount;
    private static long lastUpdateTime;

    public static void init(Context context) {
        MMKVUtils.init(context);
        unreadMessageCount = MMKVUtils.getInt2("com.sytevel.global.KEY_UNREAD_MESSAGE_COUNT", 0);
        lastUpdateTime = MMKVUtils.getLong2("com.sytevel.global.KEY_LAST_UPDATE_TIME", 0);
    }

    public static void clearUnreadCount() {
        unreadMessageCount = 0;
        // Removing the key means the next init reads the default of 0.
        MMKVUtils.getMMKV().remove("com.sytevel.global.KEY_UNREAD_MESSAGE_COUNT");
    }

    public static int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        MessageManager.lastUpdateTime = lastUpdateTime;
        MMKVUtils.put("com.sytevel.global.KEY_LAST_UPDATE_TIME", lastUpdateTime);
    }

    public static void incrementUnreadCount() {
        // The pre-increment stores the new value, so a count of 2 becomes 3 both in memory and in
        // storage.
        MMKVUtils.put("com.sytevel.global.KEY_UNREAD_MESSAGE_COUNT", ++unreadMessageCount);
    }
}
