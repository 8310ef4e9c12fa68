package com.talvato.android.quinoa.lib.components;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.PrivacyUtil;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.location.ILocationIntentServiceCallback;
import com.talvato.android.quinoa.lib.playservices.location.LocationIntentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reports the location updates of the Google Play services fused location provider. */
public class FusedLocationEventProducer implements ISensorEventProducer, ILocationIntentServiceCallback
{

    private static final Tracer TRACER = new Tracer("FusedLocationEventProducer");

    private final QuinoaContext mQuinoaContext;
    private final AppContext mAppContext;
    private final LocationRequest mLocationRequest;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private boolean mIsStarted = false;

    public FusedLocationEventProducer(QuinoaContext quinoaContext, AppContext appContext, LocationRequest locationRequest)
    {
        mQuinoaContext = quinoaContext;
        mAppContext = appContext;
        mLocationRequest = locationRequest;
    }

    @Override
    public void addCallback(ISensorEventCallback consumer)
    {
        mEventCallbacks.add(consumer);
    }

    @Override
    public AppContext getAppContext()
    {
        return mAppContext;
    }

    @Override
    public String getName()
    {
        return "FusedLocation";
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start");
            LocationIntentService.addCallback(this);
            new SenseGoogleApiFactory().getLocationClientHandler(quinoaContext).startMonitoringLocation(mLocationRequest, createServiceIntent(quinoaContext));
        }
    }

    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            new SenseGoogleApiFactory().getLocationClientHandler(quinoaContext).stopMonitoringLocation(createServiceIntent(quinoaContext));
            LocationIntentService.removeCallback(this);
        }
    }

    @Override
    public void onLocationUpdate(Location location)
    {
        try
        {
            LocationEventItem locationEventItem = new LocationEventItem(new Date(), location, PrivacyUtil.obfuscateLocation(mQuinoaContext, location), mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            for (ISensorEventCallback callback : mEventCallbacks)
            {
                callback.onEventOccured(this, locationEventItem);
            }
        }
        catch(Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    private static Intent createServiceIntent(QuinoaContext quinoaContext)
    {
        return new Intent(quinoaContext.getContext(), LocationIntentService.class);
    }

    @Override
    public String toString()
    {
        return "FusedLocationEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mLocationRequest=" + mLocationRequest +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
