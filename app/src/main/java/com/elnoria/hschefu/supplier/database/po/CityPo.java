/*
 * Maps one city to a Realm row keyed by code, with pinyin and name strings, a hot flag and two
 * lists of strings. Unmanaged instances keep these values in the public fields. A managed proxy
 * serves the lists as RealmList objects tied to the stored row.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CityPoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

//城市实体类
public class CityPo extends RealmObject implements CityPoRealmProxyInterface {
    @PrimaryKey
    public String code;//城市编码
    public String pinyin;//拼音
    public String name;//名称
    /**
     * This defaults to false, so a city saved without setting it is not counted as hot.
     */
    public boolean hot;//是否是热门城市
    /**
     * On a new unmanaged instance this list and region stay null until they are assigned, so
     * realmGet$lpn and realmGet$region can return null there and callers should check before
     * iterating.
     */
    public RealmList<String> lpn;//限行车尾号（多个）
    public RealmList<String> region;//区域

    public CityPo() {
        // Realm 代理对象需要注入对象上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public boolean realmGet$hot() {
        return hot;
    }

    @Override
    public RealmList<String> realmGet$lpn() {
        return lpn;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pinyin() {
        return pinyin;
    }

    @Override
    public RealmList<String> realmGet$region() {
        return region;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$hot(boolean hot) {
        this.hot = hot;
    }

    @Override
    public void realmSet$lpn(RealmList<String> lpn) {
        this.lpn = lpn;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void realmSet$region(RealmList<String> region) {
        this.region = region;
    }
}
