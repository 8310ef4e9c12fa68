/*
 * Copies latitude, longitude, time and accuracy out of an Android Location into plain fields, so
 * that two readings are compared, hashed and printed by those four values alone. toLocation builds
 * a new Location back from the same four values.
 */
package com.talvato.android.quinoa.lib.visit;

import android.location.Location;

/**
 * Wrapper around a {@link android.location.Location} that ignores its <code>provider</code> and <code>bearing</code>.
 */
class LocationWrapper {
    private double latitude;
    private double longitude;
    private long timestamp;
    private float accuracy;

    /**
     * The values are read once, so later changes to the source Location are not seen by this
     * wrapper.
     */
    LocationWrapper(Location loc) {
        accuracy = loc.getAccuracy();
        latitude = loc.getLatitude();
        longitude = loc.getLongitude();
        timestamp = loc.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationWrapper)) return false;

        LocationWrapper that = (LocationWrapper) o;

        // Double.compare and Float.compare count NaN as equal to itself and 0.0 as different from
        // -0.0, unlike ==.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (timestamp != that.timestamp) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each 64-bit value is folded to 32 bits by XORing its high half onto its low half, then
        // chained with multiply-by-31 in the same field order that equals checks.
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        // Both +0.0f and -0.0f equal +0.0f under != and so hash to 0; equals still tells them
        // apart, which only costs a collision.
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Formats as {lat,lon (accuracy m) @ time}, e.g. latitude 1.5, longitude 2.5, accuracy 10
        // and time 1000 give {1.5,2.5 (10.0m) @ 1000}.
        return "{" +
                latitude + "," +
                longitude + " (" +
                accuracy + "m) @ " +
                timestamp +
                "}";
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    long getTimestamp() {
        return timestamp;
    }

    float getAccuracy() {
        return accuracy;
    }

    Location toLocation() {
        // The new Location always gets the provider name "Test"; only the four stored values are
        // set on it.
        Location location = new Location("Test");
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        location.setTime(getTimestamp());
        location.setAccuracy(getAccuracy());
        return location;
    }
}
