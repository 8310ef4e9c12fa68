package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.util.Date;

/**
 * Event item for a battery state change. Its event time and capture time are always the same date.
 */
public class BatteryEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("BatteryEventItem");

    /**
     * Must be non-null when writeDetails runs. A null value throws NullPointerException, and the
     * IOException handler below does not catch it.
     */
    private final BatteryEventType mBatteryEventType;

    public BatteryEventItem(Date eventTime,
                            BatteryEventType batteryEventType,
                            String correlationId,
                            String parentCorrelationId,
                            long visitId)
    {
        // The single date is passed as both capture time and event time.
        super(eventTime, eventTime, SensorEventType.BATTERY_EVENT, correlationId, parentCorrelationId, visitId);
        mBatteryEventType = batteryEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryEventItem)) return false;
        if (!super.equals(o)) return false;

        BatteryEventItem that = (BatteryEventItem) o;

        return mBatteryEventType == that.mBatteryEventType;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mBatteryEventType != null ? mBatteryEventType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryEventItem{" +
                "mBatteryEventType=" + mBatteryEventType +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            // Writes one JSON object. The correlation and visit fields are repeated in the details
            // because the base fields are not written here.
            writer.beginObject()
                    .name("battery_event").value(mBatteryEventType.getEventName())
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
