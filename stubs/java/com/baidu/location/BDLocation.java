// Stand-in for the Baidu location SDK: a position with its address text.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

public class BDLocation {
    private final double latitude, longitude;
    private String addr;

    BDLocation(Context context, Location l) {
        // Device coordinates are kept unconverted, while the Baidu SDK gives them in the
        // coordinate type set in its options.
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        addr = "纬度 " + latitude + ", 经度 " + longitude;
        try {
            List<Address> a = Geocoder.isPresent() ? new Geocoder(context).getFromLocation(latitude, longitude, 1) : null;
            if (a != null && !a.isEmpty() && a.get(0).getMaxAddressLineIndex() >= 0) addr = a.get(0).getAddressLine(0);
        } catch (Exception ignored) {
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addr;
    }
}
