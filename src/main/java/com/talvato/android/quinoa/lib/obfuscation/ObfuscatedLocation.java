package com.talvato.android.quinoa.lib.obfuscation;

/**
 * Coordinates after obfuscation, and whether they were obfuscated.
 */
public class ObfuscatedLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final boolean mIsObfuscated;

    public ObfuscatedLocation(final double latitude, final double longitude, final boolean isObfuscated) {
        mLatitude = latitude;
        mLongitude = longitude;
        mIsObfuscated = isObfuscated;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public boolean isObfuscated() {
        return mIsObfuscated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ObfuscatedLocation)) return false;

        ObfuscatedLocation that = (ObfuscatedLocation) o;

        if (Double.compare(that.mLatitude, mLatitude) != 0) return false;
        if (Double.compare(that.mLongitude, mLongitude) != 0) return false;
        return mIsObfuscated == that.mIsObfuscated;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mIsObfuscated ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ObfuscatedLocation{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mIsObfuscated=" + mIsObfuscated +
                '}';
    }
}
