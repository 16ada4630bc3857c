/*
 * Receives location updates and hands a successful fix to the page as JSON through its setLocation
 * script, posted to the WebView's thread. A failed fix shows a toast and leaves the helper
 * running. A success stops the helper and clears engine.locationHelper, so locating ends after one
 * fix.
 */
package com.webapp.hbkj.engine;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;

class LocationListener extends LocationHelper {

    final WebEngine engine;

    LocationListener(WebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (engine.activity == null || engine.activity.isFinishing()) {
            return;
        }

        if (engine.webView == null) {
            return;
        }

        if (amapLocation.getErrorCode() != 0) {
            Toast.makeText(engine.activity, "定位失败", Toast.LENGTH_SHORT).show();
        } else {
            String jsonString = JSON.toJSONString(amapLocation);
            System.out.println("jsonString=" + jsonString);
            final String locationUrl = "javascript:setLocation('" + jsonString + "')";

            engine.webView.post(new LocationLoadUrlTask(this, locationUrl));

            engine.locationHelper.stopLocation();
            engine.locationHelper = null;

        }
    }
}
