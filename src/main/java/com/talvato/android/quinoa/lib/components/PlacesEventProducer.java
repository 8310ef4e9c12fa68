package com.talvato.android.quinoa.lib.components;

import com.google.android.gms.location.places.PlaceLikelihood;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.places.IPlacesCallback;
import com.talvato.android.quinoa.lib.playservices.places.PlacesCallbackMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Requests the likely current places from Google Play services when triggered. */
public class PlacesEventProducer implements ISensorComponentTrigger, IPlacesCallback
{

    private static final Tracer TRACER = new Tracer("PlacesEventProducer");

    private final AppContext mAppContext;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private volatile boolean mIsStarted = false;

    public PlacesEventProducer(AppContext appContext)
    {
        mAppContext = appContext;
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
        return "Places";
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        TRACER.trace("start");
        mIsStarted = true;
    }

    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        TRACER.trace("stop");
        mIsStarted = false;
    }

    @Override
    public void trigger(QuinoaContext quinoaContext)
    {
        if (mIsStarted)
        {
            new SenseGoogleApiFactory().getPlacesClientHandler(quinoaContext).requestPlaces(new PlacesCallbackMessage(this));
        }
    }

    @Override
    public void callback(List<PlaceLikelihood> likelihoods)
    {
        if (!mIsStarted)
        {
            return;
        }
        try
        {
            PlacesEventItem placesEventItem = new PlacesEventItem(new Date(), likelihoods, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            for (ISensorEventCallback callback : mEventCallbacks)
            {
                callback.onEventOccured(this, placesEventItem);
            }
        }
        catch(Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    @Override
    public String toString()
    {
        return "PlacesEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
