package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.SensorEventWrapper;

import java.util.Date;

/**
 * Event item for one barometer reading. It takes the first sensor value as pressure, along with
 * the reading's accuracy.
 */
public class BarometerEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("BarometerEventItem");

    private final float mPressure;
    private final int mAccuracy;

    public BarometerEventItem(SensorEventWrapper event, Date captureTime, String correlationId, String parentCorrelationId, long visitId)
    {
        // The capture time comes from the caller, while the event time comes from the sensor event
        // itself.
        super(captureTime, event.getEventTime(), SensorEventType.BAROMETER, correlationId, parentCorrelationId, visitId);
        // The wrapped event must carry at least one value. An empty array throws here.
        mPressure = event.getValues()[0];
        mAccuracy = event.getAccuracy();
    }


    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("pressure").value(mPressure)
                    .name("accuracy").value(mAccuracy)
                    .name("correlation_id").value(mCorrelationId)
                    .name("parent_correlation_id").value(mParentCorrelationId)
                    .name("visit_id").value(mVisitId)
                    .endObject();
        }
        catch
        (Exception ex)
        {
            TRACER.traceError(ex);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BarometerEventItem)) return false;
        if (!super.equals(o)) return false;

        BarometerEventItem that = (BarometerEventItem) o;

        // Float.compare is used so that NaN equals NaN and -0.0 differs from +0.0.
        if (Float.compare(that.mPressure, mPressure) != 0) return false;
        return mAccuracy == that.mAccuracy;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Both -0.0 and +0.0 hash to 0. This keeps hashing consistent with equals, because those
        // two are unequal but may share a hash.
        result = 31 * result + (mPressure != +0.0f ? Float.floatToIntBits(mPressure) : 0);
        result = 31 * result + mAccuracy;
        return result;
    }

    @Override
    public String toString() {
        return "BarometerEventItem{" +
                "mAccuracy=" + mAccuracy +
                ", mPressure=" + mPressure +
                "} " + super.toString();
    }

}
