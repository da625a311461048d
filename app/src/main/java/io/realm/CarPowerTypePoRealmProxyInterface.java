/*
 * Realm get and set accessors for a power type record's code and desc strings.
 */
package io.realm;

public interface CarPowerTypePoRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
}
