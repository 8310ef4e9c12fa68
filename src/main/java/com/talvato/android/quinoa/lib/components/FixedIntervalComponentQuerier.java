package com.talvato.android.quinoa.lib.components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.IEventItem;

import java.util.ArrayList;
import java.util.List;

/** Queries an {@link IQueryableComponent} every intervalMs while started. */
public class FixedIntervalComponentQuerier implements ISensorEventProducer
{

    private static final Tracer TRACER = new Tracer("FixedIntervalComponentQuerier");

    private final AppContext mAppContext;
    private final QuinoaContext mQuinoaContext;
    private final IQueryableComponent mQueryable;
    private final long mIntervalMs;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    /**
     * Runs on the handler thread and reposts itself after each query, so successive queries start
     * intervalMs plus the query's own duration apart. The mIsStarted check ends the chain when a
     * run was already queued before stop() cleared the flag.
     */
    private final Runnable mQueryRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mIsStarted)
            {
                query();
                new Handler(Looper.myLooper()).postDelayed(this, mIntervalMs);
            }
        }
    };
    /**
     * Volatile because start and stop may run on a different thread from the runnable that reads
     * the flag.
     */
    private volatile boolean mIsStarted = false;
    private Handler mHandler;

    public FixedIntervalComponentQuerier(AppContext appContext, QuinoaContext quinoaContext, IQueryableComponent queryable, long intervalMs)
    {
        mAppContext = appContext;
        mQuinoaContext = quinoaContext;
        mQueryable = queryable;
        mIntervalMs = intervalMs;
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
        return "FixedIntervalComponentQuerier";
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start");
            getHandler().post(mQueryRunnable);
        }
    }

    /**
     * Removes the pending run and quits the looper after messages already due. The handler is
     * dropped so a later start creates a new thread.
     */
    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            getHandler().removeCallbacks(mQueryRunnable);
            getHandler().getLooper().quitSafely();
            mHandler = null;
        }
    }

    /**
     * A null result means there is nothing to report. Exceptions from the query or a callback are
     * traced rather than thrown, so one failure cannot kill the handler thread and end polling.
     */
    private void query()
    {
        try
        {
            IEventItem eventItem = mQueryable.query(mQuinoaContext);
            if (eventItem != null)
            {
                for (ISensorEventCallback callback : mEventCallbacks)
                {
                    callback.onEventOccured(this, eventItem);
                }
            }
        }
        catch(Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    /**
     * Synchronized so that two concurrent callers cannot each create a thread. The HandlerThread
     * is created lazily.
     */
    private synchronized Handler getHandler()
    {
        if (mHandler == null)
        {
            HandlerThread handlerThread = new HandlerThread("FixedIntervalComponentQuerier");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    @Override
    public String toString()
    {
        return "FixedIntervalComponentQuerier{" +
                "mAppContext=" + mAppContext +
                ", mQueryable=" + mQueryable +
                ", mIntervalMs=" + mIntervalMs +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
