package com.talvato.android.quinoa.lib.components;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

import java.util.HashMap;
import java.util.Map;

/**
 * A sensor configuration: a section of settings for each sensor component and each general type.
 */
public class SensorConfigSettings
{

    @SerializedName("id")
    private final int mId;
    @SerializedName("name")
    private final String mName;
    @SerializedName("sensors")
    private final Map<SensorComponentType, ConfigSection> mSensorSections = new HashMap<>();
    @SerializedName("general")
    private final Map<String, GeneralConfigSection> mGeneralSections = new HashMap<>();

    public SensorConfigSettings(int id, String name)
    {
        mId = id;
        mName = name;
    }

    public void addSensorSection(SensorComponentType type, Map<String, Object> settings)
    {
        mSensorSections.put(type, new ConfigSection(settings));
    }

    public void addGeneralSection(GeneralConfigType type, Map<String, Object> settings)
    {
        mGeneralSections.put(type.toString(), new GeneralConfigSection(type, settings));
    }

    public int getId()
    {
        return mId;
    }

    public Map<SensorComponentType, ConfigSection> getSensorSections()
    {
        return mSensorSections;
    }

    public Map<String, GeneralConfigSection> getGeneralSections()
    {
        return mGeneralSections;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SensorConfigSettings)) return false;

        SensorConfigSettings that = (SensorConfigSettings) o;

        if (mId != that.mId) return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mSensorSections != null ? !mSensorSections.equals(that.mSensorSections) : that.mSensorSections != null)
            return false;
        return !(mGeneralSections != null ? !mGeneralSections.equals(that.mGeneralSections) : that.mGeneralSections != null);
    }

    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mSensorSections != null ? mSensorSections.hashCode() : 0);
        result = 31 * result + (mGeneralSections != null ? mGeneralSections.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SensorConfigSettings{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mSensorSections=" + mSensorSections +
                ", mGeneralSections=" + mGeneralSections +
                '}';
    }

}
