/*
 * Turns car dictionary data into lists of code and description pairs, selected by one of five type
 * constants. Gearbox, power type and country lists are parsed from JSON strings on the first
 * stored CarJsonPo row. Displacement standard and seat count lists are fixed in code. The two
 * lookup methods build the whole list for a type and scan it for a matching code or description.
 */
package com.elnoria.hschefu.supplier.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnoria.hschefu.supplier.database.po.CarJsonPo;
import com.elnoria.hschefu.supplier.model.vo.CarCommonVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能：Json类型数据库的提供操作
 */

public class JsonDataHelper {
    /**
     * Type selectors passed to queryJsonPo; any other value falls to default and yields an empty
     * list.
     */
    public static final int GEAR_BOX = 0;
    public static final int POWER_TYPE = 1;
    public static final int CAR_COUNTRY = 2;
    public static final int CAR_DISPLACEMENT_STANDARD = 3;
    public static final int SEAT_COUNT = 4;


    public static ArrayList<CarCommonVo> queryJsonPo(int queryJsonType) {
        ArrayList<CarCommonVo> commonVoList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // Takes the first of all CarJsonPo rows; get(0) throws when the table has no rows.
        CarJsonPo carJsonPo = carDictionaryDao.query(CarJsonPo.class, null).get(0);
        Iterator<String> iterator;
        switch (queryJsonType) {
            case GEAR_BOX:
                // Gson parses into a raw HashMap, so each JSON key becomes a code and its value
                // becomes the description. The list order follows HashMap iteration, not the order
                // in the JSON text.
                HashMap<String, String> gearboxDic = new Gson().fromJson(carJsonPo.carGearboxJson, HashMap.class);
                iterator = gearboxDic.keySet().iterator();
                while (iterator.hasNext()) {
                    String code = iterator.next();
                    commonVoList.add(new CarCommonVo(code, gearboxDic.get(code)));
                }
                break;
                
            case POWER_TYPE:
                HashMap<String, String> powerTypeDic = new Gson().fromJson(carJsonPo.carPowerTypeJson, HashMap.class);
                iterator = powerTypeDic.keySet().iterator();
                while (iterator.hasNext()) {
                    String code = iterator.next();
                    commonVoList.add(new CarCommonVo(code, powerTypeDic.get(code)));
                }
                break;

            case CAR_COUNTRY:
                HashMap<String, String> carCountryDic = new Gson().fromJson(carJsonPo.carCountryJson, HashMap.class);
                iterator = carCountryDic.keySet().iterator();
                while (iterator.hasNext()) {
                    String code = iterator.next();
                    commonVoList.add(new CarCommonVo(code, carCountryDic.get(code)));
                }
                break;

            case CAR_DISPLACEMENT_STANDARD:
                commonVoList.add(new CarCommonVo("2", "国二及以上"));
                commonVoList.add(new CarCommonVo("3", "国三及以上"));
                commonVoList.add(new CarCommonVo("4", "国四及以上"));
                commonVoList.add(new CarCommonVo("5", "国五及以上"));
                break;

            case SEAT_COUNT:
                commonVoList.add(new CarCommonVo("2", "2座"));
                commonVoList.add(new CarCommonVo("4", "4座"));
                commonVoList.add(new CarCommonVo("5", "5座"));
                commonVoList.add(new CarCommonVo("6", "6座"));
                commonVoList.add(new CarCommonVo("7", "7座"));
                break;
            default:
        }
        // The DAO is closed only after the JSON fields have been read, because carJsonPo belongs
        // to that Realm.
        carDictionaryDao.close();
        return commonVoList;
    }

    /**
     * 返回字典表中字段对应的描述
     */
    public static String queryFieldValue(int queryJsonType, String code) {
        String fieldValue = null;
        ArrayList<CarCommonVo> commonVoList = queryJsonPo(queryJsonType);
        for (CarCommonVo vo : commonVoList) {
            // TextUtils.equals treats two nulls as equal. The first match wins, and null is
            // returned when nothing matches; for example, SEAT_COUNT with code "5" gives "5座".
            if (TextUtils.equals(vo.code, code)) {
                fieldValue = vo.desc;
                break;
            }
        }
        return fieldValue;
    }

    /**
     * 返回字典表中字段值对应的代码
     */
    public static String queryFieldCode(int queryJsonType, String fieldValue) {
        String fieldCode = null;
        ArrayList<CarCommonVo> commonVoList = queryJsonPo(queryJsonType);
        for (CarCommonVo vo : commonVoList) {
            // Reverse lookup by description: for example, CAR_DISPLACEMENT_STANDARD with "国三及以上"
            // returns "3". Each call reopens the DAO and parses the JSON again.
            if (TextUtils.equals(vo.desc, fieldValue)) {
                fieldCode = vo.code;
                break;
            }
        }
        return fieldCode;
    }
}
