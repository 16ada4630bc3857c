// Stand-in for the AMap location SDK (com.amap.api.location), which needs a device: one result, a plain
// bean (fastjson writes it through its getters). errorCode 0 is a fix, 12 is no permission or no fix.
package com.amap.api.location;

/**
 * Unlike the real class, which extends android.location.Location, this is a plain bean.
 */
public class AMapLocation {
    int errorCode;
    String errorInfo = "";
    double latitude;
    double longitude;
    String address = "";
    String province = "";
    String city = "";

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
