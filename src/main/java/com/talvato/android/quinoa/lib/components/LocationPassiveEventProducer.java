package com.talvato.android.quinoa.lib.components;

import android.location.LocationManager;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** Reports the location updates of the passive provider. */
public class LocationPassiveEventProducer extends LocationProviderEventProducer
{

    public LocationPassiveEventProducer(QuinoaContext quinoaContext, AppContext appContext, long minTime, float minDistance)
    {
        super(quinoaContext, appContext, minTime, minDistance);
    }

    @Override
    public String getProvider()
    {
        return LocationManager.PASSIVE_PROVIDER;
    }

    @Override
    public String getName()
    {
        return "LocationPassive";
    }

}
