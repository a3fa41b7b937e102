/*
 * Turns a traffic amount given in megabytes into display text with a GB, MB or KB suffix. The unit
 * is picked by size range, and each range rounds in its own way.
 */
package com.sytevel.global.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FlowRever {

    /**
     * 格式化流量
     *  "xxxGB","xxxMB","xxxKB"
     * @param flowsize 流量大小 单位：MB
     * @return 格式化后的流量
     */
    public static String formatFlowSize(Double flowsize) {
        //流量判断
        if (flowsize < 0) {
            // Only negatives throw here. A null argument already fails on unboxing with a
            // NullPointerException, and NaN fails every comparison below and ends as "0.00KB".
            throw new RuntimeException("传入数据异常" + flowsize);
        }
        //创建格式化类的保留小数位数格式  设置格式为保留整数
        DecimalFormat decimalFormat = new DecimalFormat("#");
        //创建字符串构造器，以便定制字符串
        StringBuffer flowStrBuf = new StringBuffer();
        //进行流量判断，大于1024，则换算成GB，显示在“XXXGB”
        // 大于1，则换算成MB，显示在“XXXMB”,否则显示“XXXKB”
        if (flowsize >= 1024) {
            flowStrBuf.append(decimalFormat.format(Arith.div(flowsize, 1024)));//在尾部追加字符串
            flowStrBuf.append("GB");
        } else if (flowsize < 1024 && flowsize >= 1) {
            // Pattern "#" prints a whole number with DecimalFormat's default half-even rounding,
            // so 512.6 gives "513MB" and 2.5 gives "2MB".
            flowStrBuf.append(decimalFormat.format(flowsize));//在尾部追加字符串
            flowStrBuf.append("MB");
        } else if (flowsize < 1 && flowsize > 0) {
            //进行四舍五入操作，保留小数点后两位就可以
            //先计算出流量结果
            double flowsizeTmp = Arith.mul(flowsize, 1024);

            BigDecimal bigDecimal = new BigDecimal(flowsizeTmp);
            BigDecimal  setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            double flowsizeResult = setScale.doubleValue();
            // Results below 0.005 round to zero, so the fixed "0.00KB" text is used. Other results
            // are appended as a double, so 512.5 prints "512.5KB" and 100.0 prints "100.0KB".
            if (flowsizeResult == 0) {
                //无流量
                flowStrBuf.append("0.00");
                flowStrBuf.append("KB");
            }else {
                flowStrBuf.append(flowsizeResult);
                flowStrBuf.append("KB");
            }
        } else {
            //无流量
            flowStrBuf.append("0.00");
            flowStrBuf.append("KB");
        }
        return flowStrBuf.toString();
    }
}
