package com.talvato.android.quinoa.lib.components;

import android.location.LocationManager;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** Reports the location updates of the network provider. */
public class LocationNetworkEventProducer extends LocationProviderEventProducer
{

    public LocationNetworkEventProducer(QuinoaContext quinoaContext, AppContext appContext, long minTime, float minDistance)
    {
        super(quinoaContext, appContext, minTime, minDistance);
    }

    @Override
    public String getProvider()
    {
        return LocationManager.NETWORK_PROVIDER;
    }

    @Override
    public String getName()
    {
        return "LocationNetwork";
    }

}
