// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 3600000L;
    private long mFastestInterval = 600000L;
    private long mExpirationTime = Long.MAX_VALUE;
    private int mNumUpdates = Integer.MAX_VALUE;
    private float mSmallestDisplacement = 0f;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY
                && priority != PRIORITY_LOW_POWER && priority != PRIORITY_NO_POWER) {
            throw new IllegalArgumentException("invalid quality: " + priority);
        }
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        checkNotNegative(millis, "interval");
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        checkNotNegative(millis, "fastest interval");
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        if (smallestDisplacementMeters < 0f) {
            throw new IllegalArgumentException("invalid displacement: " + smallestDisplacementMeters);
        }
        mSmallestDisplacement = smallestDisplacementMeters;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        if (numUpdates <= 0) {
            throw new IllegalArgumentException("invalid numUpdates: " + numUpdates);
        }
        mNumUpdates = numUpdates;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    public int getNumUpdates() {
        return mNumUpdates;
    }

    private static void checkNotNegative(long millis, String what) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid " + what + ": " + millis);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationRequest)) {
            return false;
        }
        LocationRequest that = (LocationRequest) other;
        return mPriority == that.mPriority && mInterval == that.mInterval
                && mFastestInterval == that.mFastestInterval && mExpirationTime == that.mExpirationTime
                && mNumUpdates == that.mNumUpdates
                && Float.compare(mSmallestDisplacement, that.mSmallestDisplacement) == 0;
    }

    @Override
    public int hashCode() {
        int result = mPriority;
        result = 31 * result + (int) (mInterval ^ (mInterval >>> 32));
        result = 31 * result + (int) (mFastestInterval ^ (mFastestInterval >>> 32));
        result = 31 * result + (int) (mExpirationTime ^ (mExpirationTime >>> 32));
        result = 31 * result + mNumUpdates;
        return 31 * result + Float.floatToIntBits(mSmallestDisplacement);
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + mPriority + ", interval=" + mInterval + "ms, fastestInterval="
                + mFastestInterval + "ms, smallestDisplacement=" + mSmallestDisplacement + "m, numUpdates="
                + mNumUpdates + ", expirationTime=" + mExpirationTime + "}";
    }
}
