/*
 * Builds the data for letter-indexed pickers. Two methods turn a brand or city list into the index
 * strings, starting with a fixed first entry and then adding one entry each time the key changes
 * from the previous item. The third interleaves letter header rows with the cities. Every method
 * compares only neighbouring items, so the lists must already be ordered by their pinyin key for
 * each letter to appear once.
 */
package com.elnoria.hschefu.supplier.util;

import com.elnoria.hschefu.framework.utils.BeanUtil;
import com.elnoria.hschefu.supplier.model.vo.CarBrandVo;
import com.elnoria.hschefu.supplier.model.vo.CityVo;

import java.util.ArrayList;

public class FilterUtil {
    /**
     * 根据品牌生成字母列表
     *
     * @return String 字母数组
     */
    public static String[] generateLetterArrByBrand(ArrayList<CarBrandVo> brandVoList) {
        ArrayList<String> tempList = new ArrayList<>();
        // "*" always leads the array, even for an empty list.
        tempList.add("*");
        int listSize = brandVoList.size();
        for (int i = 0; i < listSize; i++) {
            CarBrandVo currentVo = brandVoList.get(i);
            if (i == 0) {
                tempList.add(currentVo.car_brand_name_pinyin.substring(0, 1));
            } else {
                CarBrandVo lastVo = brandVoList.get(i - 1);
                // Only the first character of the pinyin is compared; an empty pinyin string makes
                // substring(0, 1) throw. E.g. aodi, baoma, benchi give [*, a, b], while aodi,
                // baoma, aston give [*, a, b, a].
                if (!currentVo.car_brand_name_pinyin.substring(0, 1).equals(lastVo.car_brand_name_pinyin.substring(0, 1))) {
                    tempList.add(currentVo.car_brand_name_pinyin.substring(0, 1));
                }
            }

        }
        // 把listString转成String[]
        return tempList.toArray(new String[tempList.size()]);
    }

    /**
     * 根据城市生成字母列表
     *
     * @return String 字母数组
     */
    public static String[] generateLetterArrByCity(ArrayList<CityVo> cityVoList) {
        ArrayList<String> tempList = new ArrayList<>();
        // "全" always leads, so the array is never empty.
        tempList.add("全");
        int listSize = cityVoList.size();
        for (int i = 0; i < listSize; i++) {
            CityVo currentVo = cityVoList.get(i);
            if (i == 0) {
                tempList.add(currentVo.pinyin);
            } else {
                CityVo lastVo = cityVoList.get(i - 1);
                // The whole pinyin field is the key here, not its first character; e.g. A, A, B, C
                // gives [全, A, B, C].
                if (!currentVo.pinyin.equals(lastVo.pinyin)) {
                    tempList.add(currentVo.pinyin);
                }
            }

        }
        // 把listString转成String[]
        return tempList.toArray(new String[tempList.size()]);
    }

    /**
     * 根据城市拼音生成分好组的列表
     *
     * @return 带字母分组的城市列表
     */
    public static ArrayList<CityVo> generateCityListWithLetter(ArrayList<CityVo> cityModelList) {
        ArrayList<CityVo> tempList = new ArrayList<>();
        // An empty list throws IndexOutOfBoundsException from get(0) before the loop starts.
        String letter = cityModelList.get(0).pinyin;
        int listSize = cityModelList.size();
        for (int i = 0; i < listSize; i++) {
            CityVo rawCityVo = cityModelList.get(i);
            CityVo cityVo = new CityVo();
            // Each output row is a new CityVo filled by BeanUtil.beanCopy from the input city.
            BeanUtil.beanCopy(rawCityVo, cityVo);
            //字母
            if (i == 0) {
                // The first city always opens a header; letter already equals its pinyin, so it
                // needs no update here.
                CityVo cityLetterVo = new CityVo();
                cityLetterVo.isLetter = true;
                cityLetterVo.pinyin = rawCityVo.pinyin;
                tempList.add(cityLetterVo);
            } else {
                // A header row, with isLetter true and only pinyin set, goes before the first city
                // of each new key; e.g. pinyin A, A, B gives [A header, city, city, B header,
                // city].
                if (!letter.equals(rawCityVo.pinyin)) {
                    CityVo cityLetterVo = new CityVo();
                    cityLetterVo.isLetter = true;
                    cityLetterVo.pinyin = rawCityVo.pinyin;
                    tempList.add(cityLetterVo);
                    letter = rawCityVo.pinyin;
                }
            }
            //city
            tempList.add(cityVo);
        }
        return tempList;
    }
}
