// Plain stand-in for the AMap location service (com.amap.api.location.AMapLocationClient): location is
// a device and a map service, so startLocation reads the newest last known location of any of
// Android's LocationManager providers and, when the option asks for an address, looks the city up
// with Geocoder (empty when it finds none). The work runs on a worker thread; one AMapLocation is
// then delivered to the listener on the main thread (error code 0 when a location is known).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** Error code: the app may not read the device's location. */
    public static final int ERROR_NO_PERMISSION = 12;
    /** Error code: no provider knows a location. */
    public static final int ERROR_NO_LOCATION = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /** Counts starts and stops, so that a stopped request delivers nothing. */
    private volatile int generation;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final int started = ++generation;
        final boolean needAddress = option.isNeedAddress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started == generation && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }, "AMapLocationClient").start();
    }

    public void stopLocation() {
        generation++;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate(boolean needAddress) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(false)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("none");
            failed.setErrorCode(ERROR_NO_PERMISSION);
            failed.setErrorInfo("no location permission");
            return failed;
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("none");
            failed.setErrorCode(ERROR_NO_LOCATION);
            failed.setErrorInfo("no last known location");
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (address.getLocality() != null) {
                        location.setCity(address.getLocality());
                    }
                    if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                        location.setAddress(address.getAddressLine(0));
                    }
                }
            } catch (Exception e) {
                Log.w("AMapLocationClient", "Geocoder failed", e);
            }
        }
        return location;
    }
}
