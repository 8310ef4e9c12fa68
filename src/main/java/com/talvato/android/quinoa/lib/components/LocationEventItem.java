package com.talvato.android.quinoa.lib.components;

import android.location.Location;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;

import java.io.IOException;
import java.util.Date;

/** A location fix, with its coordinates obfuscated where needed. */
public class LocationEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("LocationEventItem");

    private final double mLatitude;
    private final double mLongitude;
    private final boolean mObfuscated;
    private final float mAccuracy;
    private final double mAltitude;
    private final float mSpeed;
    private final float mBearing;
    private final String mProvider;

    public LocationEventItem(Date captureTime,
                             Location location,
                             ObfuscatedLocation obfuscated,
                             String correlationId,
                             String parentCorrelationId,
                             long visitId)
    {
        super(captureTime, new Date(location.getTime()), SensorEventType.LOCATION, correlationId, parentCorrelationId, visitId);
        mLatitude = obfuscated.getLatitude();
        mLongitude = obfuscated.getLongitude();
        mObfuscated = obfuscated.isObfuscated();
        mAccuracy = location.getAccuracy();
        mAltitude = location.getAltitude();
        mSpeed = location.getSpeed();
        mBearing = location.getBearing();
        mProvider = location.getProvider();
    }

    /**
     * Double.compare and Float.compare are used instead of ==, so NaN equals NaN and 0.0 differs
     * from -0.0, in line with the bit-based hashing below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationEventItem)) return false;
        if (!super.equals(o)) return false;

        LocationEventItem that = (LocationEventItem) o;

        if (Double.compare(that.mLatitude, mLatitude) != 0) return false;
        if (Double.compare(that.mLongitude, mLongitude) != 0) return false;
        if (mObfuscated != that.mObfuscated) return false;
        if (Float.compare(that.mAccuracy, mAccuracy) != 0) return false;
        if (Double.compare(that.mAltitude, mAltitude) != 0) return false;
        if (Float.compare(that.mSpeed, mSpeed) != 0) return false;
        if (Float.compare(that.mBearing, mBearing) != 0) return false;
        return !(mProvider != null ? !mProvider.equals(that.mProvider) : that.mProvider != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        // Each double is folded by XOR-ing its high and low 32 bits, the same way Double.hashCode
        // does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mObfuscated ? 1 : 0);
        // 0.0f and -0.0f both hash to 0 because != treats them as equal. equals still tells them
        // apart, which the hashCode contract allows.
        result = 31 * result + (mAccuracy != +0.0f ? Float.floatToIntBits(mAccuracy) : 0);
        temp = Double.doubleToLongBits(mAltitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mSpeed != +0.0f ? Float.floatToIntBits(mSpeed) : 0);
        result = 31 * result + (mBearing != +0.0f ? Float.floatToIntBits(mBearing) : 0);
        result = 31 * result + (mProvider != null ? mProvider.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocationEventItem{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mObfuscated=" + mObfuscated +
                ", mAccuracy=" + mAccuracy +
                ", mAltitude=" + mAltitude +
                ", mSpeed=" + mSpeed +
                ", mBearing=" + mBearing +
                ", mProvider='" + mProvider + '\'' +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("latitude").value(mLatitude)
                    .name("longitude").value(mLongitude)
                    .name("obfuscated").value(mObfuscated)
                    .name("accuracy").value(mAccuracy)
                    .name("altitude").value(mAltitude)
                    .name("speed").value(mSpeed)
                    .name("bearing").value(mBearing)
                    .name("provider").value(mProvider)
                    .name("correlation_id").value(mCorrelationId)
                    .name("parent_correlation_id").value(mParentCorrelationId)
                    .name("visit_id").value(mVisitId)
                    .endObject();
        }
        catch
                (IOException ex)
        {
            TRACER.traceError(ex);
        }

    }

}
