/*
 * Reads the local dictionary tables for car types, cities, colors and brands, plus the car search
 * history, through CarDictionaryDao, and copies each Realm row field by field into a plain value
 * object. Each method opens its own DAO and runs one query. The read methods copy every field they
 * need before calling close, because managed Realm objects cannot be read once their Realm is
 * closed. List methods copy every row the query returns, and the Fast lookups filter by a
 * condition map and take the first match. The history methods read, trim and delete only rows
 * whose searchType is the car search type.
 */
package com.elnoria.hschefu.supplier.database;

import android.text.TextUtils;

import com.elnoria.hschefu.supplier.database.po.CarBrandPo;
import com.elnoria.hschefu.supplier.database.po.CarColorPo;
import com.elnoria.hschefu.supplier.database.po.CarTypePo;
import com.elnoria.hschefu.supplier.database.po.CityPo;
import com.elnoria.hschefu.supplier.database.po.SearchHistoryPo;
import com.elnoria.hschefu.supplier.local.SupplierContent;
import com.elnoria.hschefu.supplier.model.vo.CarBrandVo;
import com.elnoria.hschefu.supplier.model.vo.CarColorVo;
import com.elnoria.hschefu.supplier.model.vo.CarTypeVo;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.model.vo.SearchHistoryVo;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds only static methods and keeps no state, so every call starts from a freshly opened DAO.
 */
public class PoDataHelper {
    public static ArrayList<CarTypeVo> queryCarTypeList() {
        ArrayList<CarTypeVo> carTypeVoList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        RealmResults<CarTypePo> carTypeResults = carDictionaryDao.query(CarTypePo.class,null);
        for (CarTypePo po : carTypeResults) {
            CarTypeVo carTypeVo = new CarTypeVo();
            carTypeVo.img = po.realmGet$img();
            carTypeVo.type = po.realmGet$type();
            carTypeVo.name = po.realmGet$name();
            carTypeVoList.add(carTypeVo);
        }
        // Closed only after the loop, because each Po is a live view into the Realm and its
        // getters stop working once it is closed; the CarTypeVo copies stay usable afterwards.
        carDictionaryDao.close();
        return carTypeVoList;
    }

    @Deprecated
    public static CarTypeVo queryCarType(String type) {
        // Builds the full type list, which opens and closes the DAO once, then scans it linearly
        // and returns the first match, or null when none matches; TextUtils.equals treats two
        // nulls as equal, so a null type matches a row whose type is null.
        for (CarTypeVo vo : queryCarTypeList()) {
            if (TextUtils.equals(vo.type,type)) return vo;
        }
        return null;
    }

    public static CarTypeVo queryCarTypeFast(String type) {
        CarTypeVo carTypeVo = new CarTypeVo();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        HashMap<String,String> conditionMap = new HashMap<>();
        conditionMap.put("type",type);
        // Filters on the type column so only matching rows come back; at least one row must match
        // because get(0) is read directly, and with several matches only the first is copied.
        RealmResults<CarTypePo> carTypeResults = carDictionaryDao.query(CarTypePo.class,conditionMap);
        carTypeVo.img = carTypeResults.get(0).realmGet$img();
        carTypeVo.type = carTypeResults.get(0).realmGet$type();
        carTypeVo.name = carTypeResults.get(0).realmGet$name();
        carDictionaryDao.close();
        return carTypeVo;
    }

    public static ArrayList<CityVo> queryCityList() {
        ArrayList<CityVo> cityList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        RealmResults<CityPo> cityResults = carDictionaryDao.query(CityPo.class,null);
        for (CityPo po : cityResults) {
            CityVo cityVo = new CityVo();
            cityVo.code = po.realmGet$code();
            // lpn and region are filled with addAll into the lists the CityVo already holds, so
            // the copy keeps its own lists rather than the Realm ones after close.
            cityVo.lpn.addAll(po.realmGet$lpn());
            cityVo.name = po.realmGet$name();
            cityVo.pinyin = po.realmGet$pinyin();
            cityVo.region.addAll(po.realmGet$region());
            cityList.add(cityVo);
        }
        carDictionaryDao.close();
        return cityList;
    }

    public static ArrayList<CityVo> queryHotCityList() {
        ArrayList<CityVo> hotCityList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // The DAO's condition map holds only string values, so the boolean hot filter goes through
        // the Realm query builder directly.
        RealmResults<CityPo> hotCityResult = carDictionaryDao.getRealm().where(CityPo.class).equalTo("hot", true).findAll();
        for (CityPo po : hotCityResult) {
            CityVo cityVo = new CityVo();
            cityVo.code = po.realmGet$code();
            cityVo.lpn.addAll(po.realmGet$lpn());
            cityVo.name = po.realmGet$name();
            // Every hot city's stored pinyin is replaced by the same fixed string that the
            // country-wide entry below also gets, so all entries in this list share one pinyin
            // value.
            cityVo.pinyin = "热门城市";
            cityVo.region.addAll(po.realmGet$region());
            hotCityList.add(cityVo);
        }
        carDictionaryDao.close();

        //增加全国到热门城市前
        CityVo wholeCountry = new CityVo();
        wholeCountry.name = "全国";
        wholeCountry.pinyin = "热门城市";
        // Inserted at index 0 after the DAO is closed; this entry sets only name and pinyin, so
        // its code, lpn and region keep whatever a new CityVo starts with.
        hotCityList.add(0, wholeCountry);

        return  hotCityList;
    }

    @Deprecated
    public static CityVo queryCity(String code) {
        // Same linear scan as queryCarType: the whole city list is copied first, then the first
        // code match or null is returned.
        for (CityVo vo : queryCityList()) {
            if (TextUtils.equals(vo.code,code)) return vo;
        }
        return null;
    }

    public static CityVo queryCityFast(String code) {
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        HashMap<String,String> condition= new HashMap<>();
        condition.put("code",code);
        // At least one city must have this code, since get(0) is read without a size check; only
        // the first match is copied.
        RealmResults<CityPo> cityResults = carDictionaryDao.query(CityPo.class,condition);
        CityVo cityVo = new CityVo();
        cityVo.code = cityResults.get(0).realmGet$code();
        cityVo.lpn.addAll(cityResults.get(0).realmGet$lpn());
        cityVo.name = cityResults.get(0).realmGet$name();
        cityVo.pinyin = cityResults.get(0).realmGet$pinyin();
        cityVo.region.addAll(cityResults.get(0).realmGet$region());
        carDictionaryDao.close();
        return cityVo;
    }

    public static ArrayList<CarColorVo> queryColorList() {
        ArrayList<CarColorVo> colorVoList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        RealmResults<CarColorPo> carColorResults = carDictionaryDao.query(CarColorPo.class,null);
        for (CarColorPo po : carColorResults) {
            CarColorVo carColorVo = new CarColorVo();
            carColorVo.code = po.realmGet$code();
            carColorVo.color = po.realmGet$color();
            carColorVo.img = po.realmGet$img();
            carColorVo.text = po.realmGet$text();
            colorVoList.add(carColorVo);
        }
        carDictionaryDao.close();
        return colorVoList;
    }

    @Deprecated
    public static CarColorVo queryColor(String code) {
        for (CarColorVo vo : queryColorList()) {
            if (TextUtils.equals(vo.code,code)) return vo;
        }
        return null;
    }

    public static CarColorVo queryColorFast(String code) {
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        HashMap<String,String> condition = new HashMap<>();
        condition.put("code",code);
        // At least one color must have this code; only the first match is copied, and close
        // follows the copy for the same reason as in the list methods.
        RealmResults<CarColorPo> carColorResults = carDictionaryDao.query(CarColorPo.class,condition);
        CarColorVo carColorVo = new CarColorVo();
        carColorVo.code = carColorResults.get(0).realmGet$code();
        carColorVo.text = carColorResults.get(0).realmGet$text();
        carColorVo.color = carColorResults.get(0).realmGet$color();
        carColorVo.img = carColorResults.get(0).realmGet$img();
        carDictionaryDao.close();
        return carColorVo;
    }

    //查询汽车品牌字典表
    public static ArrayList<CarBrandVo> queryCarBrandList() {
        ArrayList<CarBrandVo> carBrandVoList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // Copies all seven brand fields, including car_brand_sort, which queryHotCarBrandList
        // filters and orders on.
        RealmResults<CarBrandPo> results = carDictionaryDao.query(CarBrandPo.class,null);
        for (CarBrandPo po : results) {
            CarBrandVo carBrandVo = new CarBrandVo();
            carBrandVo.car_brand_id = po.realmGet$car_brand_id();
            carBrandVo.car_brand_nationality = po.realmGet$car_brand_nationality();
            carBrandVo.car_brand_name_pinyin = po.realmGet$car_brand_name_pinyin();
            carBrandVo.car_brand_name_en = po.realmGet$car_brand_name_en();
            carBrandVo.car_brand_img = po.realmGet$car_brand_img();
            carBrandVo.car_brand_name_cn = po.realmGet$car_brand_name_cn();
            carBrandVo.car_brand_sort = po.realmGet$car_brand_sort();
            carBrandVoList.add(carBrandVo);
        }
        carDictionaryDao.close();
        return carBrandVoList;
    }

    //根据id查询品牌信息
    public static CarBrandVo queryBrandFast(String code) {
        CarBrandVo carBrandVo = new CarBrandVo();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        HashMap<String, String> conditionMap = new HashMap<>();
        conditionMap.put("car_brand_id", code);
        // At least one brand must have this car_brand_id, since get(0) is read directly; only the
        // first match is copied.
        RealmResults<CarBrandPo> carBrandResults = carDictionaryDao.query(CarBrandPo.class, conditionMap);
        carBrandVo.car_brand_id = carBrandResults.get(0).realmGet$car_brand_id();
        carBrandVo.car_brand_nationality = carBrandResults.get(0).realmGet$car_brand_nationality();
        carBrandVo.car_brand_name_pinyin = carBrandResults.get(0).realmGet$car_brand_name_pinyin();
        carBrandVo.car_brand_name_en = carBrandResults.get(0).realmGet$car_brand_name_en();
        carBrandVo.car_brand_img = carBrandResults.get(0).realmGet$car_brand_img();
        carBrandVo.car_brand_name_cn = carBrandResults.get(0).realmGet$car_brand_name_cn();
        carBrandVo.car_brand_sort = carBrandResults.get(0).realmGet$car_brand_sort();
        carDictionaryDao.close();
        return carBrandVo;
    }

    //查询10个热门品牌
    public static ArrayList<CarBrandVo> queryHotCarBrandList() {
        ArrayList<CarBrandVo> hotCarBrandList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // Keeps only brands whose car_brand_sort is above 1, in ascending order: sort values 0, 1,
        // 5, 2, 3 leave 2, 3, 5.
        RealmResults<CarBrandPo> hotBrandResults = carDictionaryDao.getRealm().where(CarBrandPo.class)
                .greaterThan("car_brand_sort",1)
                .findAll()
                .sort("car_brand_sort", Sort.ASCENDING);
        // At most 10: with 7 matches, for example, the list holds those 7.
        for (int i = 0; i < 10 && i < hotBrandResults.size(); i++) {
            CarBrandVo carBrandVo = new CarBrandVo();
            carBrandVo.car_brand_id = hotBrandResults.get(i).realmGet$car_brand_id();
            carBrandVo.car_brand_nationality = hotBrandResults.get(i).realmGet$car_brand_nationality();
            carBrandVo.car_brand_name_pinyin = hotBrandResults.get(i).realmGet$car_brand_name_pinyin();
            carBrandVo.car_brand_name_en = hotBrandResults.get(i).realmGet$car_brand_name_en();
            carBrandVo.car_brand_img = hotBrandResults.get(i).realmGet$car_brand_img();
            carBrandVo.car_brand_name_cn = hotBrandResults.get(i).realmGet$car_brand_name_cn();
            carBrandVo.car_brand_sort = hotBrandResults.get(i).realmGet$car_brand_sort();
            hotCarBrandList.add(carBrandVo);
        }
        carDictionaryDao.close();
        return hotCarBrandList;
    }

    public static ArrayList<SearchHistoryVo> queryCarSearchHistoryList() {
        ArrayList<SearchHistoryVo> searchHistoryList = new ArrayList<>();
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // Only rows of the car search type are read; history saved under other search types is
        // left out.
        RealmResults<SearchHistoryPo> searchHistoryResults = carDictionaryDao.getRealm()
                .where(SearchHistoryPo.class)
                .equalTo("searchType",SupplierContent.SearchHistory.SEARCH_TYPE_CAR)
                .findAll();
        for (SearchHistoryPo po : searchHistoryResults) {
            SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
            searchHistoryVo.keyword = po.realmGet$keyword();
            searchHistoryVo.searchType = po.realmGet$searchType();
            searchHistoryList.add(searchHistoryVo);
        }
        carDictionaryDao.close();
        // The reversal works on the detached copies, so it can run after close; it returns the
        // entries in the opposite of the order the query yielded them.
        Collections.reverse(searchHistoryList);


        return  searchHistoryList;
    }

    //写死的4条热门查询记录
    public static ArrayList<SearchHistoryVo> queryCarHotSearchHistoryList() {
        // Built in memory on every call with no database access, always these four entries in this
        // order, each made with the one-argument constructor.
        ArrayList<SearchHistoryVo> searchHistoryList = new ArrayList<>();
        searchHistoryList.add(new SearchHistoryVo("奥迪Q5"));
        searchHistoryList.add(new SearchHistoryVo("大众"));
        searchHistoryList.add(new SearchHistoryVo("红旗H7"));
        searchHistoryList.add(new SearchHistoryVo("高尔夫"));
        return searchHistoryList;
    }

    public static void insertCarSearchHistory(SearchHistoryPo po) {
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        RealmResults<SearchHistoryPo> searchHistoryResults = carDictionaryDao.getRealm()
                .where(SearchHistoryPo.class)
                .equalTo("searchType",SupplierContent.SearchHistory.SEARCH_TYPE_CAR)
                .findAll();
        // Trims existing car history down to 4 before the new entry goes in: with 7 rows the loop
        // runs for i = 7, 6, 5, deleting 3 rows and leaving 4.
        if (searchHistoryResults.size()>4) {
            // Realm deletes must run inside a write transaction; executeTransaction commits the
            // block, or cancels it if the block throws.
            carDictionaryDao.getRealm().executeTransaction(realm -> {
                for (int i = searchHistoryResults.size(); i > 4; i--) {
                    // The results are live and shrink after each delete, so each call removes
                    // whatever row is first at that moment; the counter, not size(), bounds how
                    // many rows go.
                    searchHistoryResults.deleteFirstFromRealm();
                }
            });
        }
        ArrayList<SearchHistoryPo> insertList = new ArrayList<>();
        insertList.add(po);
        // The new entry is added only after trimming, so at most 4 older car entries sit beside
        // it.
        carDictionaryDao.insert(insertList);
    }

    public static void clearCarSearchHistory() {
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        RealmResults<SearchHistoryPo> searchHistoryResults = carDictionaryDao.getRealm()
                .where(SearchHistoryPo.class)
                .equalTo("searchType",SupplierContent.SearchHistory.SEARCH_TYPE_CAR)
                .findAll();
        // Deletes every car-type history row at once; history of other search types stays.
        carDictionaryDao.delete(searchHistoryResults);
    }

    public static void deleteCarSearchHistoryByKeyword(String keyword) {
        CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
        // Matches on both the car search type and the exact keyword, so every car entry with that
        // keyword is removed, duplicates included.
        RealmResults<SearchHistoryPo> searchHistoryResults = carDictionaryDao.getRealm()
                .where(SearchHistoryPo.class)
                .equalTo("searchType",SupplierContent.SearchHistory.SEARCH_TYPE_CAR)
                .equalTo("keyword",keyword)
                .findAll();
        carDictionaryDao.delete(searchHistoryResults);
    }
}
