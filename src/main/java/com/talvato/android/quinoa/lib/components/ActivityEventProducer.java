package com.talvato.android.quinoa.lib.components;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.activity.ActivityIntentService;
import com.talvato.android.quinoa.lib.playservices.activity.IActivityClientHandler;
import com.talvato.android.quinoa.lib.playservices.activity.IActivityIntentServiceCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Forwards activity recognition results from ActivityIntentService to all registered callbacks as
 * ActivityEventItem instances.
 */
public class ActivityEventProducer implements ISensorEventProducer, IActivityIntentServiceCallback
{

    private static final Tracer TRACER = new Tracer("ActivityEventProducer");

    private final AppContext mAppContext;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private final long mDetectionInterval;
    private boolean mIsStarted = false;

    public ActivityEventProducer(AppContext appContext, long detectionInterval)
    {
        mAppContext = appContext;
        mDetectionInterval = detectionInterval;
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
        return "Activity";
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        // A new client handler is obtained on every call. start and stop do not hold on to one
        // between calls.
        IActivityClientHandler activityClientHandler = new SenseGoogleApiFactory().getActivityClientHandler(quinoaContext);
        start(quinoaContext, activityClientHandler);
    }

    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        IActivityClientHandler activityClientHandler = new SenseGoogleApiFactory().getActivityClientHandler(quinoaContext);
        stop(quinoaContext,activityClientHandler);
    }

    /**
     * Separate overloads let a caller supply the client handler directly. mIsStarted makes
     * repeated start or stop calls no-ops.
     */
    protected void start(QuinoaContext quinoaContext, IActivityClientHandler activityClientHandler)
    {
        if(!mIsStarted) {
            // The flag is set before the service call. A second start made while this one is
            // running is therefore ignored.
            mIsStarted = true;
            TRACER.trace("start");
            ActivityIntentService.start(quinoaContext, mDetectionInterval, this, activityClientHandler);
        }
    }

    protected void stop(QuinoaContext quinoaContext, IActivityClientHandler activityClientHandler)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            ActivityIntentService.stop(quinoaContext, this, activityClientHandler);
        }
    }

    @Override
    public void onActivityUpdated(ActivityRecognitionResult result)
    {
        try
        {
            // One item is built per result and the same instance is passed to every callback.
            ActivityEventItem activityEventItem = new ActivityEventItem(new Date(), result, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            // If a callback throws, the remaining callbacks are skipped for this result and the
            // exception is only traced.
            for (ISensorEventCallback callback : mEventCallbacks)
            {
                callback.onEventOccured(this, activityEventItem);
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
        return "ActivityEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mDetectionInterval=" + mDetectionInterval +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
