package com.talvato.android.quinoa.lib.components;

/** The sensor component types, as named by the configuration keys. */
public enum SensorComponentType
{
    LOCATION_NETWORK_PROVIDER,
    LOCATION_GPS_PROVIDER,
    LOCATION_PASSIVE_PROVIDER,
    BATTERY,
    WIFI,
    GPS_STATUS,
    DEVICE_INFO,
    BATTERY_EVENT,
    ACTIVITY,
    FUSED_LOCATION,
    BAROMETER,
    PLACES
}
