// Stand-in for the AMap location SDK (com.amap.api.location), which needs a device: receives each result.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
