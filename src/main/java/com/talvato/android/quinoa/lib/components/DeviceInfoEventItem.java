package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.util.Date;

/** The device manufacturer, model and OS version. */
public class DeviceInfoEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("DeviceInfoEventItem");

    private final String mManufacturer;
    private final String mModel;
    private final String mOsVersion;
    private final int mApiLevel;

    /**
     * Both base-item times are set to captureTime. Any of the three strings may be null.
     */
    public DeviceInfoEventItem(Date captureTime,
                               String manufacturer,
                               String model,
                               String osVersion,
                               int apiLevel,
                               String correlationId,
                               String parentCorrelationId,
                               long visitId)
    {
        super(captureTime, captureTime, SensorEventType.DEVICE_INFO, correlationId, parentCorrelationId, visitId);
        mManufacturer = manufacturer;
        mModel = model;
        mOsVersion = osVersion;
        mApiLevel = apiLevel;
    }

    /**
     * The API level is compared first, being the cheapest check. The strings are compared
     * null-safely: two nulls count as equal, while null and a value do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfoEventItem)) return false;
        if (!super.equals(o)) return false;

        DeviceInfoEventItem that = (DeviceInfoEventItem) o;

        if (mApiLevel != that.mApiLevel) return false;
        if (mManufacturer != null ? !mManufacturer.equals(that.mManufacturer) : that.mManufacturer != null)
            return false;
        if (mModel != null ? !mModel.equals(that.mModel) : that.mModel != null) return false;
        return !(mOsVersion != null ? !mOsVersion.equals(that.mOsVersion) : that.mOsVersion != null);

    }

    /**
     * A null string adds 0, matching equals, which treats two nulls as equal. Keep the same fields
     * here as in equals.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mManufacturer != null ? mManufacturer.hashCode() : 0);
        result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
        result = 31 * result + (mOsVersion != null ? mOsVersion.hashCode() : 0);
        result = 31 * result + mApiLevel;
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfoEventItem{" +
                "mManufacturer='" + mManufacturer + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mOsVersion='" + mOsVersion + '\'' +
                ", mApiLevel=" + mApiLevel +
                "} " + super.toString();
    }

    /**
     * A null string is written as JSON null by JsonWriter.value(String). An IOException is traced
     * and not rethrown.
     */
    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("manufacturer").value(mManufacturer)
                    .name("model").value(mModel)
                    .name("os_version").value(mOsVersion)
                    .name("api_level").value(mApiLevel)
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
