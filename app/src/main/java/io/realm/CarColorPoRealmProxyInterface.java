/*
 * Declares Realm get and set accessor pairs for the four string fields of a car color record:
 * text, code, color and img.
 */
package io.realm;

public interface CarColorPoRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$img();
    public void realmSet$img(String value);
}
