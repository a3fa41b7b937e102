/*
 * Formats doubles through DecimalFormat patterns. "#.##" keeps at most two decimals and drops
 * trailing zeros, so 3.10 gives "3.1".
 */
package com.sytevel.global.utils;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    // 使用两位小数格式化数字
    public static String formatTwoDecimals(double value) {
        return format(value, "#.##");
    }

    // 根据指定的模式格式化数字
    public static String format(double value, String pattern) {
        // 创建格式化类的保留小数位数格式
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(value);
    }
}
