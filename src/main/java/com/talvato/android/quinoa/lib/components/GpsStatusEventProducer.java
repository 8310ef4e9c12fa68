package com.talvato.android.quinoa.lib.components;

import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reports the GNSS satellite status while started. */
public class GpsStatusEventProducer implements ISensorEventProducer
{

    private static final Tracer TRACER = new Tracer("GpsStatusEventProducer");

    private final AppContext mAppContext;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private final GnssStatus.Callback mGnssStatusCallback = new GnssStatus.Callback()
    {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status)
        {
            onGnssStatus(status);
        }
    };
    private boolean mIsStarted = false;
    private Handler mHandler;

    public GpsStatusEventProducer(AppContext appContext, QuinoaContext quinoaContext)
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
        return "GpsStatus";
    }

    /**
     * A SecurityException, such as a missing location permission, resets mIsStarted so a later
     * start can try to register again.
     */
    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start");
            try
            {
                getLocationManager(quinoaContext).registerGnssStatusCallback(mGnssStatusCallback, getHandler());
            }
            catch(SecurityException ex)
            {
                mIsStarted = false;
                TRACER.traceError(ex);
            }
        }
    }

    /**
     * The callback is unregistered before its looper quits. The handler is then dropped so a later
     * start creates a new thread.
     */
    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            getLocationManager(quinoaContext).unregisterGnssStatusCallback(mGnssStatusCallback);
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
    }

    /**
     * Counts the satellites used in the fix over indexes 0 to count-1. For example, 12 reported
     * and 7 used gives satellites=12 and usedInFix=7. The capture time is when this callback runs.
     * Exceptions are traced so they never reach the handler thread.
     */
    private void onGnssStatus(GnssStatus status)
    {
        try
        {
            int satellites = status.getSatelliteCount();
            int usedInFix = 0;
            for (int i = 0; i < satellites; i++)
            {
                if (status.usedInFix(i))
                {
                    usedInFix++;
                }
            }
            GpsStatusEventItem gpsStatusEventItem = new GpsStatusEventItem(new Date(), satellites, usedInFix, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            for (ISensorEventCallback callback : mEventCallbacks)
            {
                callback.onEventOccured(this, gpsStatusEventItem);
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
     * Lazily creates the thread that status callbacks are delivered on.
     */
    private Handler getHandler()
    {
        if (mHandler == null)
        {
            HandlerThread handlerThread = new HandlerThread("GpsStatus");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    @Override
    public String toString()
    {
        return "GpsStatusEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mIsStarted=" + mIsStarted +
                ", mHandler=" + mHandler +
                '}';
    }

}
