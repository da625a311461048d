/*
 * Declares Realm accessors for a city record: name, code and pinyin strings, two string lists and
 * a boolean hot flag.
 */
package io.realm;

public interface CityPoRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$pinyin();
    public void realmSet$pinyin(String value);
    /**
     * Region and lpn each hold many strings as RealmList values rather than a single string.
     */
    public RealmList<String> realmGet$region();
    public void realmSet$region(RealmList<String> value);
    public RealmList<String> realmGet$lpn();
    public void realmSet$lpn(RealmList<String> value);
    public boolean realmGet$hot();
    public void realmSet$hot(boolean value);
}
