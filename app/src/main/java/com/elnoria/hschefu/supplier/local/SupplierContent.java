/*
 * Groups the supplier module's constants into nested holder classes: network result codes and a
 * server address, a customer service phone number, a search-history type, date-field keys and
 * card-side keys. The class extends Content, and nothing here holds state or runs code.
 */
package com.elnoria.hschefu.supplier.local;

import com.elnoria.hschefu.framework.local.Content;

public class SupplierContent extends Content {
    /**
     * 网络请求相关的常量
     */
    public static final class Network {
        //成功
        public static final String SUCCESS = "S";
        //失败
        public static final String FAILURE = "F";
        //返回
        public static final String RETURN = "R";
        //异常出错
        public static final String ERROR = "E";
        //服务器地址
        public static final String BASE_URL = "";
    }

    /**
     * 请求参数
     */
    public static final class Params {
        //客服电话
        public static final String CUSTOMER_SERVICE_PHONE_NUMBER = "4000000000";
    }

    /**
     * 搜索历史
     */
    public static final class SearchHistory {
        public static final int SEARCH_TYPE_CAR = 0;//搜索车辆
    }

    public static final class UploadDate {
        //生日
        public static final String BIRTHDAY = "birthday";
        //开始日期
        public static final String START_DAY = "start_day";
        //结束日期
        public static final String END_DAY = "end_day";
    }

    /**
     * Three card-face keys. CARD_FRONT and CARD_POSITIVE are both commented as the front, but they
     * hold different strings, so one cannot stand in for the other.
     */
    public static final class Card {
        //正
        public static final String CARD_FRONT = "front";
        //反
        public static final String CARD_OPPOSITE = "opposite";
        //正面
        public static final String CARD_POSITIVE = "positive";
    }
}
