package com.talvato.android.quinoa.lib.components;

/** The battery broadcasts reported by the {@link BatteryEventProducer}. */
public enum BatteryEventType
{
    POWER_CONNECTED("power_connected"),
    POWER_DISCONNECTED("power_disconnected"),
    BATTERY_LOW("battery_low"),
    BATTERY_OKAY("battery_okay");

    private final String mEventName;

    BatteryEventType(String eventName)
    {
        mEventName = eventName;
    }

    public String getEventName()
    {
        return mEventName;
    }

}
