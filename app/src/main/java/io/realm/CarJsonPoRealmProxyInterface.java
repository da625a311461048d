/*
 * Declares Realm accessors for four string fields, each named as holding JSON for labels, power
 * types, countries or gearboxes; nothing here parses them.
 */
package io.realm;

public interface CarJsonPoRealmProxyInterface {
    public String realmGet$carLabelJson();
    public void realmSet$carLabelJson(String value);
    public String realmGet$carPowerTypeJson();
    public void realmSet$carPowerTypeJson(String value);
    public String realmGet$carCountryJson();
    public void realmSet$carCountryJson(String value);
    public String realmGet$carGearboxJson();
    public void realmSet$carGearboxJson(String value);
}
