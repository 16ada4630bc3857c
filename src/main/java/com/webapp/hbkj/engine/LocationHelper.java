/*
 * Requests a single high-accuracy location fix with an address from the AMap client, with cached
 * positions allowed. Subclasses implement the listener callback that receives the result.
 * startLocation creates the client only when none exists, so a second call before stopLocation
 * does nothing. stopLocation stops and destroys the client and clears both fields, which allows a
 * new request.
 */
package com.webapp.hbkj.engine;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public abstract class LocationHelper implements AMapLocationListener{
	private AMapLocationClient locationClient = null;

	private AMapLocationClientOption locationOption = null;


	public void startLocation(Activity activity) {
		if (locationClient == null) {
			locationClient = new AMapLocationClient(activity.getApplicationContext());
			locationClient.setLocationListener(this);
			locationOption = new AMapLocationClientOption();
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setOnceLocation(true);
			locationOption.setNeedAddress(true);
			locationOption.setLocationCacheEnable(true);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
			// onDestroy releases the client, so it cannot be reused afterwards; nulling the field
			// makes the next startLocation build a fresh one.
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}


}
