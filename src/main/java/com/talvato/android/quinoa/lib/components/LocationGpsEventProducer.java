package com.talvato.android.quinoa.lib.components;

import android.location.LocationManager;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** Reports the location updates of the gps provider. */
public class LocationGpsEventProducer extends LocationProviderEventProducer
{

    public LocationGpsEventProducer(QuinoaContext quinoaContext, AppContext appContext, long minTime, float minDistance)
    {
        super(quinoaContext, appContext, minTime, minDistance);
    }

    @Override
    public String getProvider()
    {
        return LocationManager.GPS_PROVIDER;
    }

    @Override
    public String getName()
    {
        return "LocationGps";
    }

}
