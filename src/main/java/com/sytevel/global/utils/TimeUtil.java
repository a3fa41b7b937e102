/*
 * Turns a creation time into a Chinese relative label such as "3天前", measured against the current
 * clock.
 */
package com.sytevel.global.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class TimeUtil {

    public static String formatTimeAgo(String createTime) {
        return formatTimeAgo(TimeUtils.string2Date(createTime));
    }

    public static String formatTimeAgo(Date createTime) {
        if (null == createTime) {
            return null;
        }
        long diff = new Date().getTime() - createTime.getTime();  // 时间差，单位毫秒

        // A year counts as 372 days and a month as 31, so 40 days ago prints "1个月前". Each
        // comparison is strict and results are truncated: exactly 60000 ms gives "刚刚" and 119999
        // ms gives "1分钟前". Future times give a negative diff and also print "刚刚".
        long yearInMillis = 86400000L * 372;
        long monthInMillis = 86400000L * 31;
        long dayInMillis = 86400000L;
        long hourInMillis = 3600000L;
        long minuteInMillis = 60000L;

        if (diff > yearInMillis) {
            long years = diff / yearInMillis;
            return years + "年前";            // 返回时间差，以年为单位
        } else if (diff > monthInMillis) {
            long months = diff / monthInMillis;
            return months + "个月前";
        } else if (diff > dayInMillis) {
            long days = diff / dayInMillis;
            return days + "天前";
        } else if (diff > hourInMillis) {
            long hours  = diff / hourInMillis ;
            return hours  + "个小时前";
        } else if (diff > minuteInMillis) {
            long minutes = diff / minuteInMillis;
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }
}
