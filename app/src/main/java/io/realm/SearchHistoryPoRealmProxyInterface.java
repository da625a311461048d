/*
 * Declares Realm accessors for a search history entry: its keyword string and its integer search
 * type.
 */
package io.realm;

public interface SearchHistoryPoRealmProxyInterface {
    public String realmGet$keyword();
    public void realmSet$keyword(String value);
    public int realmGet$searchType();
    public void realmSet$searchType(int value);
}
