/*
 * Holds a parsed config download reply. Gson fills the three fields from the keys config,
 * algorithm_settings and notification, because no constructor sets them. Callers read the sensor
 * config and the notification through getters. Equality and hashing cover all three fields,
 * including the algorithm settings map.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.notifications.QuinoaNotification;

import java.util.Map;

/**
 * The config download response
 */
class ConfigDownloadResponse {

    /**
     * Stays null when the reply has no config key, so callers of the getter must handle null.
     */
    @SerializedName("config")
    private SensorConfigDownloadResponse mSensorConfigDownloadResponse;

    /**
     * Values are whatever Gson builds for untyped JSON, so numbers arrive as Double and nested
     * objects arrive as maps.
     */
    @SerializedName("algorithm_settings")
    private Map<String, Object> mAlgorithmConfigDownloadResponse;

    /**
     * Null when the reply carries no notification key.
     */
    @SerializedName("notification")
    private QuinoaNotification mNotification;

    public SensorConfigDownloadResponse getSensorConfigDownloadResponse() {
        return mSensorConfigDownloadResponse;
    }

    public QuinoaNotification getNotification() {
        return mNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigDownloadResponse)) {
            return false;
        }

        ConfigDownloadResponse that = (ConfigDownloadResponse) o;

        // Each field matches when both sides are null or equal. The map comparison follows
        // Map.equals, so key order does not matter.
        return !((mAlgorithmConfigDownloadResponse != null) ? !mAlgorithmConfigDownloadResponse.equals(that.mAlgorithmConfigDownloadResponse) : (that.mAlgorithmConfigDownloadResponse != null)) && !((mSensorConfigDownloadResponse != null) ? !mSensorConfigDownloadResponse.equals(that.mSensorConfigDownloadResponse) : (that.mSensorConfigDownloadResponse != null)) && !((mNotification != null) ? !mNotification.equals(that.mNotification) : (that.mNotification != null));
    }

    @Override
    public int hashCode() {
        int result = (mSensorConfigDownloadResponse != null) ? mSensorConfigDownloadResponse.hashCode() : 0;
        result = 31 * result + ((mAlgorithmConfigDownloadResponse != null) ? mAlgorithmConfigDownloadResponse.hashCode() : 0);
        result = 31 * result + ((mNotification != null) ? mNotification.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigDownloadResponse{" +
                "mSensorConfigDownloadResponse=" + mSensorConfigDownloadResponse +
                ", mAlgorithmConfigDownloadResponse=" + mAlgorithmConfigDownloadResponse +
                ", mNotification=" + mNotification +
                '}';
    }
}
