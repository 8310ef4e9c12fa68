/*
 * Immutable value for one access point from a scan, built by WifiComponent and serialized by Gson
 * inside WifiEventItem under short keys. equals and hashCode cover all five fields, so the same
 * access point seen at a different signal level counts as a different result.
 */
package com.talvato.android.quinoa.lib.components.wifi;

import com.google.gson.annotations.SerializedName;

/**
 * Class for holding the wifi access point details
 */
public class WifiResult {

    // The BSSID of the access point
    @SerializedName("bssid")
    private final String mBSSID;

    // The SSID of the access point
    @SerializedName("ssid")
    private final String mSSID;

    // The capabilities of the access point
    @SerializedName("cap")
    private final String mCapabilities;

    // The frequency of the access point
    @SerializedName("freq")
    private final int mFrequency;

    // The absolute signal level
    @SerializedName("level")
    private final int mAbsoluteSignalLevel;

    /**
     * WifiComponent passes a level on the 0 to 99 scale it computes. The string arguments are
     * stored as given, null included.
     */
    public WifiResult(String BSSID, String SSID, String capabilities, int frequency,
                      int absoluteSignalLevel) {
        mBSSID = BSSID;
        mSSID = SSID;
        mCapabilities = capabilities;
        mFrequency = frequency;
        mAbsoluteSignalLevel = absoluteSignalLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiResult)) return false;

        WifiResult that = (WifiResult) o;

        // Primitive fields are compared first as the cheap check. Each string field is then
        // compared null-safely, with two nulls counting as equal.
        return mFrequency == that.mFrequency &&
                mAbsoluteSignalLevel == that.mAbsoluteSignalLevel &&
                (mBSSID != null ? mBSSID.equals(that.mBSSID) : that.mBSSID == null) &&
                !(mSSID != null ? !mSSID.equals(that.mSSID) : that.mSSID != null) &&
                !(mCapabilities != null ? !mCapabilities.equals(that.mCapabilities) : that.mCapabilities != null);

    }

    @Override
    public int hashCode() {
        // Seeds from the BSSID hash, or 0 when it is null, and folds in each remaining field with
        // a factor of 31, matching the fields used by equals.
        int result = mBSSID != null ? mBSSID.hashCode() : 0;
        result = 31 * result + (mSSID != null ? mSSID.hashCode() : 0);
        result = 31 * result + (mCapabilities != null ? mCapabilities.hashCode() : 0);
        result = 31 * result + mFrequency;
        result = 31 * result + mAbsoluteSignalLevel;
        return result;
    }

    @Override
    public String toString() {
        return "WifiResult{" +
                "mAbsoluteSignalLevel=" + mAbsoluteSignalLevel +
                ", mBSSID=\'" + mBSSID + '\'' +
                ", mSSID=\'" + mSSID + '\'' +
                ", mCapabilities=\'" + mCapabilities + '\'' +
                ", mFrequency=" + mFrequency +
                '}';
    }
}
