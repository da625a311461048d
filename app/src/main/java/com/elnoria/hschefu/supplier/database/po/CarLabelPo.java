/*
 * Holds a code and a description in a Realm table that declares no primary key, unlike the keyed
 * code and description models.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarLabelPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CarLabelPo extends RealmObject implements CarLabelPoRealmProxyInterface {
    /**
     * Two rows can share a code, and copyToRealmOrUpdate throws for this class, so saves append
     * rows and readers must allow for duplicates.
     */
    public String code;
    public String desc;

    public CarLabelPo() {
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
