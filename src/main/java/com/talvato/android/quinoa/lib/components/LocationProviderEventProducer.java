package com.talvato.android.quinoa.lib.components;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.PrivacyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reports the location updates of a single {@link LocationManager} provider. */
public abstract class LocationProviderEventProducer implements ISensorEventProducer, LocationListener
{

    private static final Tracer TRACER = new Tracer("LocationProviderEventProducer");

    private final QuinoaContext mQuinoaContext;
    private final AppContext mAppContext;
    private final long mMinTime;
    private final float mMinDistance;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private boolean mIsStarted = false;
    private Looper mLooper;

    protected LocationProviderEventProducer(QuinoaContext quinoaContext, AppContext appContext, long minTime, float minDistance)
    {
        mQuinoaContext = quinoaContext;
        mAppContext = appContext;
        mMinTime = minTime;
        mMinDistance = minDistance;
    }

    /**
     * This provider name is used for the update request, the thread name and trace text, so it
     * should return the same value on every call.
     */
    public abstract String getProvider();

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

    /**
     * Updates are requested at least mMinTime ms and mMinDistance meters apart and delivered on
     * this producer's own looper thread. A SecurityException resets mIsStarted so start can be
     * retried.
     */
    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start " + getProvider());
            try
            {
                getLocationManager(quinoaContext).requestLocationUpdates(getProvider(), mMinTime, mMinDistance, this, getLooper());
            }
            catch(SecurityException ex)
            {
                mIsStarted = false;
                TRACER.traceError(ex);
            }
        }
    }

    /**
     * Updates are removed before the looper quits. Clearing mLooper makes a later start create a
     * new thread.
     */
    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop " + getProvider());
            getLocationManager(quinoaContext).removeUpdates(this);
            mLooper.quitSafely();
            mLooper = null;
        }
    }

    /**
     * Coordinates pass through PrivacyUtil before the item is built. Exceptions are traced so they
     * never reach the looper that delivered the update.
     */
    @Override
    public void onLocationChanged(Location location)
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

    private static LocationManager getLocationManager(QuinoaContext quinoaContext)
    {
        return (LocationManager) quinoaContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Lazily creates the thread that location updates are delivered on.
     */
    private Looper getLooper()
    {
        if (mLooper == null)
        {
            HandlerThread handlerThread = new HandlerThread("Location " + getProvider());
            handlerThread.start();
            mLooper = handlerThread.getLooper();
        }
        return mLooper;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mMinTime=" + mMinTime +
                ", mMinDistance=" + mMinDistance +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
