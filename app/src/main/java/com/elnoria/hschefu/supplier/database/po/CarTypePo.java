/*
 * Maps one vehicle type to a Realm row with a display name and an image, keyed by type rather than
 * by name.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarTypePoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 车辆类型
 */
public class CarTypePo extends RealmObject implements CarTypePoRealmProxyInterface {
    public String name;
    public String img;
    /**
     * Rows are matched by type, so entries with the same name but different type values are stored
     * separately. A repeated type overwrites the earlier row on copyToRealmOrUpdate or
     * insertOrUpdate.
     */
    @PrimaryKey
    public String type;

    public CarTypePo() {
        // Realm 代理对象需要注入对象上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
