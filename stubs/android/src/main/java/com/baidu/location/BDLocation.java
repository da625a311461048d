// Stand-in for Baidu Location SDK's BDLocation: the city and address LocationClient reports; null
// when unknown.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String cityCode;
    private final String addrStr;

    BDLocation(String city, String cityCode, String addrStr) {
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
