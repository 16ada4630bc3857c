// Stand-in for the AMap location SDK (com.amap.api.location), which needs a device: answers from Android's
// own LocationManager (newest last known fix of the gps, network and passive providers, else updates)
// and Geocoder, delivering on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> updates = new ArrayList<>();
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        try {
            List<String> providers = new ArrayList<>();
            Location newest = null;
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                providers.add(provider);
                Location last = option.cacheEnable ? manager.getLastKnownLocation(provider) : null;
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null) {
                deliver(toResult(newest));
                if (option.onceLocation) {
                    return;
                }
            } else {
                deliver(error("缺少定位权限或无法获取位置 (no fix)"));
            }
            for (String provider : providers) {
                LocationListener update = this::onFix;
                updates.add(update);
                // Updates are requested with no minimum time or distance; the real client paces
                // them by the option's interval, which this stub lacks.
                manager.requestLocationUpdates(provider, 0L, 0f, update, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliver(error("缺少定位权限或无法获取位置 (" + e.getMessage() + ")"));
        }
    }

    public void stopLocation() {
        for (LocationListener update : updates) {
            manager.removeUpdates(update);
        }
        updates.clear();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location location) {
        if (updates.isEmpty()) {
            return; // stopped: a fix still queued is dropped
        }
        if (option.onceLocation) {
            stopLocation();
        }
        deliver(toResult(location));
    }

    @SuppressWarnings("deprecation")
    private AMapLocation toResult(Location location) {
        AMapLocation result = new AMapLocation();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.address = orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    result.province = orEmpty(a.getAdminArea());
                    result.city = orEmpty(a.getLocality());
                }
            } catch (Exception e) {
                result.errorInfo = "geocoder: " + e.getMessage();
            }
        }
        return result;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static AMapLocation error(String info) {
        AMapLocation result = new AMapLocation();
        // This stub reports every failure, even a mere lack of any fix, as 12, which the real SDK
        // reserves for missing location permission.
        result.errorCode = 12;
        result.errorInfo = info;
        return result;
    }

    private void deliver(final AMapLocation result) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }
}
