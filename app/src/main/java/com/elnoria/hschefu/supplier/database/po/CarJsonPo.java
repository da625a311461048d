/*
 * Keeps four text columns in one keyless Realm record and stores each value exactly as given,
 * without parsing or checking it. As with the other models, the accessors touch the public fields
 * only on unmanaged instances, and a managed proxy routes them to the row.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.CarJsonPoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * There is no primary key, so each save adds another row rather than replacing one, and
 * copyToRealmOrUpdate rejects this type: CarDictionaryDao.insert stores it with insertOrUpdate.
 */
public class CarJsonPo extends RealmObject implements CarJsonPoRealmProxyInterface {
    /**
     * Any of these columns may be null, so a reader that expects JSON must handle a missing value
     * as well as text that does not parse.
     */
    public String carPowerTypeJson;
    public String carGearboxJson;
    public String carLabelJson;
    public String carCountryJson;

    public CarJsonPo() {
        // Realm 代理对象需要注入对象上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$carCountryJson() {
        return carCountryJson;
    }

    @Override
    public String realmGet$carGearboxJson() {
        return carGearboxJson;
    }

    @Override
    public String realmGet$carLabelJson() {
        return carLabelJson;
    }

    @Override
    public String realmGet$carPowerTypeJson() {
        return carPowerTypeJson;
    }

    @Override
    public void realmSet$carCountryJson(String carCountryJson) {
        this.carCountryJson = carCountryJson;
    }

    @Override
    public void realmSet$carGearboxJson(String carGearboxJson) {
        this.carGearboxJson = carGearboxJson;
    }

    @Override
    public void realmSet$carLabelJson(String carLabelJson) {
        this.carLabelJson = carLabelJson;
    }

    @Override
    public void realmSet$carPowerTypeJson(String carPowerTypeJson) {
        this.carPowerTypeJson = carPowerTypeJson;
    }
}
