/*
 * Declares Realm get and set accessors for a car type record's name, type and img strings.
 */
package io.realm;

public interface CarTypePoRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$img();
    public void realmSet$img(String value);
}
