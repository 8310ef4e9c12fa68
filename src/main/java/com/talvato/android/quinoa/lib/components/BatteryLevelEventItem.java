package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.util.Date;

/** The battery level, charging state and plug type at a point in time. */
public class BatteryLevelEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("BatteryLevelEventItem");

    private final int mLevel;
    private final boolean mCharging;
    private final int mPlugged;

    /**
     * Both base-item times are set to captureTime, since this reading has no timestamp of its own.
     */
    public BatteryLevelEventItem(Date captureTime,
                                 int level,
                                 boolean charging,
                                 int plugged,
                                 String correlationId,
                                 String parentCorrelationId,
                                 long visitId)
    {
        super(captureTime, captureTime, SensorEventType.BATTERY, correlationId, parentCorrelationId, visitId);
        mLevel = level;
        mCharging = charging;
        mPlugged = plugged;
    }

    /**
     * The base fields are compared first, then level, charging state and plug type. hashCode mixes
     * exactly these fields, so equal items always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryLevelEventItem)) return false;
        if (!super.equals(o)) return false;

        BatteryLevelEventItem that = (BatteryLevelEventItem) o;

        if (mLevel != that.mLevel) return false;
        if (mCharging != that.mCharging) return false;
        return mPlugged == that.mPlugged;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mLevel;
        result = 31 * result + (mCharging ? 1 : 0);
        result = 31 * result + mPlugged;
        return result;
    }

    @Override
    public String toString() {
        return "BatteryLevelEventItem{" +
                "mLevel=" + mLevel +
                ", mCharging=" + mCharging +
                ", mPlugged=" + mPlugged +
                "} " + super.toString();
    }

    /**
     * Writes one JSON object with the battery fields followed by the correlation ids and visit id.
     * An IOException is traced and not rethrown.
     */
    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("level").value(mLevel)
                    .name("charging").value(mCharging)
                    .name("plugged").value(mPlugged)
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
