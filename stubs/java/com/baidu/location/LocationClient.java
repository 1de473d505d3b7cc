// Stand-in for the Baidu location SDK: start() reports the device's last known position (Android LocationManager) to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored in this stub, unlike the Baidu client, which applies it.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Posts at most one cached fix from the Android providers and requests no new location.
     */
    public void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location l = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                if (l == null && lm.isProviderEnabled(p)) l = lm.getLastKnownLocation(p);
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (l == null) return;
        final BDLocation b = new BDLocation(context, l);
        main.post(new Runnable() {
            public void run() {
                for (BDLocationListener x : new ArrayList<BDLocationListener>(listeners)) x.onReceiveLocation(b);
            }
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }
}
