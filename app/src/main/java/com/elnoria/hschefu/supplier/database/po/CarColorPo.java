/*
 * Maps one colour option to a Realm row keyed by code, with an image reference, display text and a
 * colour string. The accessors read and write the public fields until Realm manages the object,
 * after which its proxy subclass serves them from the stored row.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarColorPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarColorPo extends RealmObject implements CarColorPoRealmProxyInterface {

    /**
     * Entries with the same code collapse into one row when saved with copyToRealmOrUpdate or
     * insertOrUpdate.
     */
    @PrimaryKey
    public String code;
    public String img;
    public String text;
    public String color;

    public CarColorPo() {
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
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
