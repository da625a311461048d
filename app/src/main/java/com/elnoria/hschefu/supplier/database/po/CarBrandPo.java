/*
 * Maps one car brand to a Realm row keyed by car_brand_id, with the brand name in three forms, an
 * icon, a nationality and a sort value. Instances made with new keep their values in the public
 * fields. Once Realm manages an object, its generated proxy subclass overrides the realmGet$ and
 * realmSet$ accessors so that reads and writes go to the stored row instead.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarBrandPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 *
 * 汽车品牌
 */

public class CarBrandPo extends RealmObject implements CarBrandPoRealmProxyInterface {
    /**
     * Saving a second brand with the same id through copyToRealmOrUpdate or insertOrUpdate
     * overwrites the existing row instead of adding another.
     */
    @PrimaryKey
    public String car_brand_id;
    public String car_brand_name_pinyin;//品牌拼音
    public String car_brand_name_en;//品牌英文
    public String car_brand_img;//品牌图标
    public String car_brand_name_cn;//品牌中文
    public String car_brand_nationality;//国籍
    /**
     * This is a plain int, so a brand saved without a sort value sorts as 0.
     */
    public int car_brand_sort;//品牌排序

    /**
     * A plain new CarBrandPo() is not a RealmObjectProxy, so the check fails and the object stays
     * unmanaged until it is copied into a Realm.
     */
    public CarBrandPo() {
        // Realm 代理对象需要注入对象上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$car_brand_id() {
        return car_brand_id;
    }

    @Override
    public String realmGet$car_brand_img() {
        return car_brand_img;
    }

    @Override
    public String realmGet$car_brand_name_cn() {
        return car_brand_name_cn;
    }

    @Override
    public String realmGet$car_brand_name_en() {
        return car_brand_name_en;
    }

    @Override
    public String realmGet$car_brand_name_pinyin() {
        return car_brand_name_pinyin;
    }

    @Override
    public String realmGet$car_brand_nationality() {
        return car_brand_nationality;
    }

    @Override
    public int realmGet$car_brand_sort() {
        return car_brand_sort;
    }

    /**
     * Realm does not let the primary key of an object it already manages change, so set the id
     * before the first save.
     */
    @Override
    public void realmSet$car_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    @Override
    public void realmSet$car_brand_img(String car_brand_img) {
        this.car_brand_img = car_brand_img;
    }

    @Override
    public void realmSet$car_brand_name_cn(String car_brand_name_cn) {
        this.car_brand_name_cn = car_brand_name_cn;
    }

    @Override
    public void realmSet$car_brand_name_en(String car_brand_name_en) {
        this.car_brand_name_en = car_brand_name_en;
    }

    @Override
    public void realmSet$car_brand_name_pinyin(String car_brand_name_pinyin) {
        this.car_brand_name_pinyin = car_brand_name_pinyin;
    }

    @Override
    public void realmSet$car_brand_nationality(String car_brand_nationality) {
        this.car_brand_nationality = car_brand_nationality;
    }

    @Override
    public void realmSet$car_brand_sort(int car_brand_sort) {
        this.car_brand_sort = car_brand_sort;
    }
}
