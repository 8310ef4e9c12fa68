package com.talvato.android.quinoa.lib.obfuscation;

import android.location.Location;

import com.talvato.android.quinoa.lib.helpers.MathHelper;

/**
 * Rounds the coordinates of locations within a radius of home to two decimals.
 */
public class LocationObfuscator {

    private final Location mHome;
    private final int mRadiusMeters;

    public LocationObfuscator(final Location home, final int radiusMeters) {
        mHome = home;
        mRadiusMeters = radiusMeters;
    }

    public ObfuscatedLocation attemptToObfuscate(final Location location) {
        if (mHome != null && mHome.distanceTo(location) <= mRadiusMeters) {
            return new ObfuscatedLocation(MathHelper.toDouble(location.getLatitude(), 2),
                    MathHelper.toDouble(location.getLongitude(), 2), true);
        }
        return new ObfuscatedLocation(location.getLatitude(), location.getLongitude(), false);
    }
}
