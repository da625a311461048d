/*
 * Declares paired get and set accessors through which Realm reads and writes each stored field of
 * a car brand record: six string fields and one integer sort value.
 */
package io.realm;

public interface CarBrandPoRealmProxyInterface {
    public String realmGet$car_brand_id();
    public void realmSet$car_brand_id(String value);
    public String realmGet$car_brand_name_pinyin();
    public void realmSet$car_brand_name_pinyin(String value);
    public String realmGet$car_brand_name_cn();
    public void realmSet$car_brand_name_cn(String value);
    public String realmGet$car_brand_name_en();
    public void realmSet$car_brand_name_en(String value);
    public String realmGet$car_brand_img();
    public void realmSet$car_brand_img(String value);
    public String realmGet$car_brand_nationality();
    public void realmSet$car_brand_nationality(String value);
    /**
     * The sort value is a primitive int, so unlike the string fields it cannot be null.
     */
    public int realmGet$car_brand_sort();
    public void realmSet$car_brand_sort(int value);
}
