package com.elnoria.hschefu.supplier.util;

import java.text.DecimalFormat;

public class UnitUtil {

    /**
     * 将 公里 转换为 万公里
     * @param rawNum
     * @return
     */
    public static String formatMileage(int rawNum){
        //定义一个数据格式化的模板
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        //完成单位转换
        double processedNum = rawNum / 10000.0;
        //格式化数据
        return decimalFormat.format(processedNum)+ "";
    }

    /**
     * 将 元 转换为 万元
     * @param rawNum
     * @return
     */
    public static String formatMoney(int rawNum){
        //定义一个数据格式化的模板
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        //完成单位转换
        double processedNum = rawNum / 10000.0;
        //格式化数据
        return decimalFormat.format(processedNum)+ "";
    }

    /**
     * 将 毫升 转换为 升
     * @param rawNum
     * @return
     */
    public static String formatDisplacement(int rawNum){
        //定义一个数据格式化的模板
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        //完成单位转换
        double processedNum = rawNum / 1000.0;
        //格式化数据
        return decimalFormat.format(processedNum)+ "";
    }


}
