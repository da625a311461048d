/*
 * Holds one code and description pair in a Realm table keyed by code. The accessors use the public
 * fields directly only while the object is unmanaged, and a managed proxy routes them to the row.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarGearboxPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarGearboxPo extends RealmObject implements CarGearboxPoRealmProxyInterface {

    /**
     * Because the code is the primary key, a second entry with the same code overwrites the first
     * on an update-style save.
     */
    @PrimaryKey
    public String code;
    public String desc;

    public CarGearboxPo() {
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
