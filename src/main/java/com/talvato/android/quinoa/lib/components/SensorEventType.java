package com.talvato.android.quinoa.lib.components;

/** The types of event items, with the value written as event_type. */
public enum SensorEventType
{
    LOCATION(1),
    BATTERY(2),
    WIFI_CHANGED(3),
    GPS_STATUS(4),
    DEVICE_INFO(5),
    BATTERY_EVENT(6),
    ACTIVITY(7),
    BAROMETER(8),
    PLACES(9);

    private final int mValue;

    SensorEventType(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

}
