/*
 * Realm get and set accessors for a label record's code and desc strings.
 */
package io.realm;

public interface CarLabelPoRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
}
