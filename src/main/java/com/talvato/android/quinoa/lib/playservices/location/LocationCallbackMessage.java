/*
 * Carries one start or stop instruction for the location client. It bundles the connect type, the
 * fused location request and the Intent of the receiving service, so the handler can queue it and
 * act on it once Play Services connects. Messages compare and hash by all four fields, and
 * appendDetails copies the type and request settings into a map.
 */
package com.talvato.android.quinoa.lib.playservices.location;

import android.content.Intent;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.playservices.activity.ClientConnectType;

import java.util.Map;

/**
 * Contains the location request, the sense location request type and some info about where the
 * request originated from.
 */
class LocationCallbackMessage
{
    /**
     * Decides what the handler does on connect: request updates, remove them, or remove them only
     * if nothing ran before.
     */
    private final ClientConnectType mConnectType;
    /**
     * Null for stop messages, which need only the receiver Intent to identify what to remove.
     */
    private final LocationRequest mLocationRequest;
    private final Intent mIntentServiceHandler;
    /**
     * The only constructor sets this to null, and the handler checks it only when no Intent is
     * given.
     */
    private final LocationListener mLocationListener;

    public LocationCallbackMessage(ClientConnectType senseLocationRequestType, LocationRequest locationRequest, Intent intentServiceHandler)
    {
        mConnectType = senseLocationRequestType;
        mLocationRequest = locationRequest;
        mIntentServiceHandler = intentServiceHandler;
        mLocationListener = null;
    }

    public LocationRequest getLocationRequest()
    {
        return mLocationRequest;
    }

    public ClientConnectType getConnectType()
    {
        return mConnectType;
    }

    public Intent getIntentServiceHandler()
    {
        return mIntentServiceHandler;
    }

    public LocationListener getLocationListener()
    {
        return mLocationListener;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof LocationCallbackMessage)) return false;

        LocationCallbackMessage that = (LocationCallbackMessage) o;

        // Null-safe comparison: two null fields match, while a null and a non-null field do not.
        // Enum connect types are compared by identity.
        if (mLocationRequest != null ? !mLocationRequest.equals(that.mLocationRequest) : that.mLocationRequest != null)
            return false;
        if (mConnectType != that.mConnectType) return false;
        if (mIntentServiceHandler != null ? !mIntentServiceHandler.equals(that.mIntentServiceHandler) : that.mIntentServiceHandler != null)
            return false;
        return !(mLocationListener != null ? !mLocationListener.equals(that.mLocationListener) : that.mLocationListener != null);

    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal messages hash equally; null fields
        // contribute 0.
        int result = mLocationRequest != null ? mLocationRequest.hashCode() : 0;
        result = 31 * result + (mConnectType != null ? mConnectType.hashCode() : 0);
        result = 31 * result + (mIntentServiceHandler != null ? mIntentServiceHandler.hashCode() : 0);
        result = 31 * result + (mLocationListener != null ? mLocationListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "LocationCallbackMessage{" +
                "mConnectType=" + mConnectType +
                ", mLocationRequest=" + mLocationRequest +
                ", mIntentServiceHandler=" + mIntentServiceHandler +
                ", mLocationListener=" + mLocationListener +
                '}';
    }

    /**
     * Always writes request_type, so a null connect type would throw here. Priority, interval and
     * expiration are added only when a request is present, so a STOP message yields a single
     * entry.
     */
    public void appendDetails(Map<String, Object> details)
    {
        details.put("request_type", getConnectType().statusId);
        if (this.mLocationRequest != null) {
            details.put("priority", this.mLocationRequest.getPriority());
            details.put("interval", this.mLocationRequest.getInterval());
            details.put("expiration", this.mLocationRequest.getExpirationTime());
        }
    }
}
