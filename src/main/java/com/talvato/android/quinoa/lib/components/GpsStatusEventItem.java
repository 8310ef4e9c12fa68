package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.util.Date;

/** The number of visible satellites and how many of them are used in the fix. */
public class GpsStatusEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("GpsStatusEventItem");

    private final int mSatellites;
    private final int mUsedInFix;

    /**
     * Both base-item times are set to captureTime. When built by GpsStatusEventProducer, usedInFix
     * is never above satellites.
     */
    public GpsStatusEventItem(Date captureTime,
                              int satellites,
                              int usedInFix,
                              String correlationId,
                              String parentCorrelationId,
                              long visitId)
    {
        super(captureTime, captureTime, SensorEventType.GPS_STATUS, correlationId, parentCorrelationId, visitId);
        mSatellites = satellites;
        mUsedInFix = usedInFix;
    }

    /**
     * The base fields are compared first, then both counts. hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GpsStatusEventItem)) return false;
        if (!super.equals(o)) return false;

        GpsStatusEventItem that = (GpsStatusEventItem) o;

        if (mSatellites != that.mSatellites) return false;
        return mUsedInFix == that.mUsedInFix;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mSatellites;
        result = 31 * result + mUsedInFix;
        return result;
    }

    @Override
    public String toString() {
        return "GpsStatusEventItem{" +
                "mSatellites=" + mSatellites +
                ", mUsedInFix=" + mUsedInFix +
                "} " + super.toString();
    }

    /**
     * Writes both counts followed by the correlation ids and visit id. An IOException is traced
     * and not rethrown.
     */
    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("satellites").value(mSatellites)
                    .name("used_in_fix").value(mUsedInFix)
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
