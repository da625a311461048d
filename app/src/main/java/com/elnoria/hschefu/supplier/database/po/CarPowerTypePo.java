/*
 * Keeps one code and description pair as a Realm row with code as the primary key. The public
 * fields back the accessors on unmanaged instances, and Realm's proxy subclass serves them from
 * the row once the object is managed.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarPowerTypePoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarPowerTypePo extends RealmObject implements CarPowerTypePoRealmProxyInterface {

    /**
     * Because code is the primary key, a repeated code updates the existing row under
     * insertOrUpdate or copyToRealmOrUpdate.
     */
    @PrimaryKey
    public String code;
    public String desc;

    public CarPowerTypePo() {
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
