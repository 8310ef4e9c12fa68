/*
 * Immutable event holding one Wi-Fi scan: the connection flag, every access point, the strongest
 * one, their count and the connected SSID, plus the capture time and ids passed to BaseEventItem.
 * Gson writes it through writeDetails using the SerializedName keys, so renaming a key changes the
 * JSON output. equals and hashCode combine the superclass result with all five fields, so two
 * scans are equal only when their lists match element by element in order.
 */
package com.talvato.android.quinoa.lib.components.wifi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.components.BaseEventItem;
import com.talvato.android.quinoa.lib.components.SensorEventType;

import java.util.Date;
import java.util.List;

/**
 * Stores a list of wifi access points,
 * and other interesting wifi stats
 */
public class WifiEventItem extends BaseEventItem {

    // Is the device connected to wifi
    @SerializedName("conn")
    private final boolean mIsConnected;

    // Full list of access point results
    @SerializedName("ap")
    private final List<WifiResult> mAllResults;

    // The access point with the strongest signal
    @SerializedName("strongest")
    private final WifiResult mAPWithStrongestSignal;

    // Number of access points detected
    @SerializedName("num_ap")
    private final int mNumberOfAccessPoints;

    // The SSID of the currently connected AP
    @SerializedName("connected")
    private final String mConnectedSSID;

    /**
     * WifiComponent passes allResults.size() as numberOfAccessPoints, but the count is stored
     * separately and is never checked against the list. The list is stored by reference, without
     * being copied here.
     */
    public WifiEventItem(final Date captureTime, final boolean isConnected,
                         final List<WifiResult> allResults, final WifiResult APWithStrongestSignal,
                         int numberOfAccessPoints, String connectedSSID,
                         String correlationId, String parentCorrelationId, long visitId) {
        // The same capture time fills both date arguments of BaseEventItem, and the event type is
        // always WIFI_CHANGED.
        super(captureTime, captureTime, SensorEventType.WIFI_CHANGED,
                correlationId, parentCorrelationId, visitId);
        this.mIsConnected = isConnected;
        this.mAllResults = allResults;
        this.mAPWithStrongestSignal = APWithStrongestSignal;
        this.mNumberOfAccessPoints = numberOfAccessPoints;
        this.mConnectedSSID = connectedSSID;
    }


    @Override
    public void writeDetails(JsonWriter writer) {
        // Serializing with the explicit WifiEventItem.class type writes the fields under their
        // serialized names, and the nested WifiResult objects are written under their own short
        // keys.
        GlobalGson.INSTANCE.toJson(this, WifiEventItem.class, writer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiEventItem) || !super.equals(o)) {
            return false;
        }

        WifiEventItem that = (WifiEventItem) o;

        // Every object field is compared null-safely, with two nulls counting as equal. The
        // double-negated check on mConnectedSSID has the same meaning as the others.
        return mIsConnected == that.mIsConnected &&
                mNumberOfAccessPoints == that.mNumberOfAccessPoints &&
                (mAllResults != null ? mAllResults.equals(that.mAllResults) : that.mAllResults == null) &&
                (mAPWithStrongestSignal != null ? mAPWithStrongestSignal.equals(that.mAPWithStrongestSignal) : that.mAPWithStrongestSignal == null) &&
                !(mConnectedSSID != null ? !mConnectedSSID.equals(that.mConnectedSSID) : that.mConnectedSSID != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, folded in with a factor of 31 at each step, so equal
        // events always hash alike.
        result = 31 * result + (mIsConnected ? 1 : 0);
        result = 31 * result + (mAllResults != null ? mAllResults.hashCode() : 0);
        result = 31 * result + (mAPWithStrongestSignal != null ? mAPWithStrongestSignal.hashCode() : 0);
        result = 31 * result + (mConnectedSSID != null ? mConnectedSSID.hashCode() : 0);
        result = 31 * result + mNumberOfAccessPoints;
        return result;
    }

    @Override
    public String toString() {
        return "WifiEventItem{" +
                "mAllResults=" + mAllResults +
                ", mIsConnected=" + mIsConnected +
                ", mAPWithStrongestSignal=" + mAPWithStrongestSignal +
                ", mConnectedSSID=\'" + mConnectedSSID + '\'' +
                ", mNumberOfAccessPoints=" + mNumberOfAccessPoints +
                "} " + super.toString();
    }
}
