/*
 * Maps bank data to drawable resources for display: a bank's name picks a logo, and the leading
 * characters of a number string pick four digit images.
 */
package com.elnoria.hschefu.supplier.util;

import com.elnoria.hschefu.supplier.R;

public class BankUtil {
    /* 获取图标 */
    public static int getBankResources(String bankName) {
        // A String switch matches with equals, so bankName must equal a listed name exactly, with
        // no extra spaces or other wording; any other name gets bank_default, and a null name
        // throws NullPointerException.
        int resources;
        switch (bankName) {
            case "北京银行":
                resources = R.drawable.bank_beijing;
                break;
            case "成都银行":
                resources = R.drawable.bank_chengdu;
                break;
            case "中国光大银行":
                resources = R.drawable.bank_guangda;
                break;
            case "广州银行":
                resources = R.drawable.bank_guangshang;
                break;
            case "华夏银行":
                resources = R.drawable.bank_huaxia;
                break;
            case "交通银行":
                resources = R.drawable.bank_jiaotong;
                break;
            case "中国民生银行":
                resources = R.drawable.bank_mingsheng;
                break;
            case "中国农业银行":
                resources = R.drawable.bank_nongye;
                break;
            case "上海浦东发展银行":
                resources = R.drawable.bank_pufa;
                break;
            case "青岛银行":
                resources = R.drawable.bank_qingdao;
                break;
            case "天津银行":
                resources = R.drawable.bank_tianjing;
                break;
            case "兴业银行":
                resources = R.drawable.bank_xingye;
                break;
            case "中国邮政储蓄银行":
                resources = R.drawable.bank_youzheng;
                break;
            case "招商银行":
                resources = R.drawable.bank_zhaoshang;
                break;
            case "浙商银行":
                resources = R.drawable.bank_zheshang;
                break;
            case "中国工商银行":
                resources = R.drawable.bank_gongshang;
                break;
            case "中国建设银行":
                resources = R.drawable.bank_jianshe;
                break;
            case "中国银行":
                resources = R.drawable.bank_zhongguo;
                break;
            case "中信银行":
                resources = R.drawable.bank_zhongxin;
                break;
            // Every unlisted bank shares this default logo, so adding a bank means adding its
            // exact name here.
            default:
                resources = R.drawable.bank_default;
                break;
        }
        return resources;
    }

    /* 创建数字控件 */
    public static int[] getBankNumResources(String number) {
        // Longer input keeps only its first four characters, e.g. "6222021234" becomes "6222";
        // shorter input returns four 0 entries, the value Android uses for no resource. A null
        // number throws NullPointerException here.
        if (number.length() > 4) {
            number = number.substring(0, 4);
        } else if (number.length() < 4) {
            return new int[4];
        }
        // Past the checks number has exactly four characters, so every index i fits the four-slot
        // array.
        int[] resources = new int[4];
        for (int i = 0; i < number.length(); i++) {
            // Each character picks one digit image in order, e.g. "6222" yields bank_6, bank_2,
            // bank_2, bank_2.
            switch (number.charAt(i)) {
                case '0':
                    resources[i] = R.mipmap.bank_0;
                    break;
                case '1':
                    resources[i] = R.mipmap.bank_1;
                    break;
                case '2':
                    resources[i] = R.mipmap.bank_2;
                    break;
                case '3':
                    resources[i] = R.mipmap.bank_3;
                    break;
                case '4':
                    resources[i] = R.mipmap.bank_4;
                    break;
                case '5':
                    resources[i] = R.mipmap.bank_5;
                    break;
                case '6':
                    resources[i] = R.mipmap.bank_6;
                    break;
                case '7':
                    resources[i] = R.mipmap.bank_7;
                    break;
                case '8':
                    resources[i] = R.mipmap.bank_8;
                    break;
                case '9':
                    resources[i] = R.mipmap.bank_9;
                    break;
                // Any non-digit character, such as a space or '*', shows the zero image.
                default:
                    resources[i] = R.mipmap.bank_0;
                    break;
            }
        }
        return resources;
    }

}
