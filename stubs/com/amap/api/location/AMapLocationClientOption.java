// Stand-in for the AMap location SDK (com.amap.api.location), which needs a device: how to locate.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * The real enum also has Battery_Saving and Device_Sensors; this stub never reads the mode.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    boolean cacheEnable = true;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }
}
