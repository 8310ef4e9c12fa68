package com.talvato.android.quinoa.lib.components.builders;

import com.talvato.android.quinoa.lib.components.SensorComponentType;

/**
 * Used to create {@link com.talvato.android.quinoa.lib.components.builders.ISensorComponentBuilder}s
 */
public class BuilderFactory {

    /**
     * Creates a builder for the specified component type
     * @param componentType the type of component that we want to build
     * @return an {@link com.talvato.android.quinoa.lib.components.builders.ISensorComponentBuilder}
     * @throws java.lang.RuntimeException if we can't find an appropriate builder for the passed component type
     */
    public ISensorComponentBuilder createBuilder(SensorComponentType componentType) {
        // Each call returns a new builder instance, so no builder is shared between calls.
        final ISensorComponentBuilder result;

        // A null component type throws NullPointerException here, before the default branch is
        // reached.
        switch (componentType) {
            case LOCATION_NETWORK_PROVIDER:
                result = new LocationNetworkBuilder();
                break;
            case LOCATION_GPS_PROVIDER:
                result = new LocationGpsBuilder();
                break;
            case LOCATION_PASSIVE_PROVIDER:
                result = new LocationPassiveBuilder();
                break;
            case BATTERY:
                result = new BatteryBuilder();
                break;
            case WIFI:
                result = new WifiBuilder();
                break;
            case GPS_STATUS:
                result = new GpsStatusBuilder();
                break;
            case DEVICE_INFO:
                result = new DeviceInfoBuilder();
                break;
            case BATTERY_EVENT:
                result = new BatteryEventBuilder();
                break;
            case ACTIVITY:
                result = new ActivityEventBuilder();
                break;
            case FUSED_LOCATION:
                result = new FusedLocationEventBuilder();
                break;
            case BAROMETER:
                result = new BarometerEventBuilder();
                break;
            case PLACES:
                result = new PlacesEventBuilder();
                break;
            // Any SensorComponentType constant without its own case lands here. Adding a type to
            // the enum therefore also needs a case above, or createBuilder throws for it.
            default:
                throw new RuntimeException("No clue what to do with: '" + componentType + "'");
        }

        return result;
    }
}
