/*
 * Stores one code and description pair as a Realm row keyed by code. The overridden accessors
 * return the public fields on unmanaged copies, and the proxy subclass takes them over once Realm
 * manages the object.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarCountryPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 车辆归属
 */

public class CarCountryPo extends RealmObject implements CarCountryPoRealmProxyInterface {

    /**
     * When copyToRealmOrUpdate or insertOrUpdate saves a repeated code, it replaces the earlier
     * row instead of adding one.
     */
    @PrimaryKey
    public String code;
    public String desc;

    public CarCountryPo() {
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
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }
}
