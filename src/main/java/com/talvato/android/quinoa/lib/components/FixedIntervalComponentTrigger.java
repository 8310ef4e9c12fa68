package com.talvato.android.quinoa.lib.components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/** Triggers an {@link ISensorComponentTrigger} every intervalMs while started. */
public class FixedIntervalComponentTrigger implements ISensorEventProducer
{

    private static final Tracer TRACER = new Tracer("FixedIntervalComponentTrigger");

    private final AppContext mAppContext;
    private final QuinoaContext mQuinoaContext;
    private final ISensorComponentTrigger mComponent;
    private final long mIntervalMs;
    /**
     * Runs on the handler thread and reposts itself after each trigger. The mIsStarted check ends
     * the chain once stop() has cleared the flag.
     */
    private final Runnable mTriggerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mIsStarted)
            {
                trigger();
                new Handler(Looper.myLooper()).postDelayed(this, mIntervalMs);
            }
        }
    };
    private volatile boolean mIsStarted = false;
    private Handler mHandler;

    public FixedIntervalComponentTrigger(AppContext appContext, QuinoaContext quinoaContext, ISensorComponentTrigger component, long intervalMs)
    {
        mAppContext = appContext;
        mQuinoaContext = quinoaContext;
        mComponent = component;
        mIntervalMs = intervalMs;
    }

    /**
     * Callbacks go to the wrapped component, which emits the events itself. This class only drives
     * it on a timer.
     */
    @Override
    public void addCallback(ISensorEventCallback consumer)
    {
        mComponent.addCallback(consumer);
    }

    @Override
    public AppContext getAppContext()
    {
        return mComponent.getAppContext();
    }

    @Override
    public String getName()
    {
        return "FixedIntervalTrigger(" + mComponent.getName() + ")";
    }

    /**
     * The component is started before the first trigger is posted, so that trigger reaches a
     * started component.
     */
    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start");
            mComponent.start(quinoaContext);
            getHandler().post(mTriggerRunnable);
        }
    }

    /**
     * Pending triggers are removed and the looper quit before the component is stopped. Dropping
     * the handler makes a later start use a new thread.
     */
    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            getHandler().removeCallbacks(mTriggerRunnable);
            getHandler().getLooper().quitSafely();
            mHandler = null;
            mComponent.stop(quinoaContext);
        }
    }

    /**
     * Exceptions are traced rather than thrown so a failing trigger does not end the chain.
     */
    private void trigger()
    {
        try
        {
            mComponent.trigger(mQuinoaContext);
        }
        catch(Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    private synchronized Handler getHandler()
    {
        if (mHandler == null)
        {
            HandlerThread handlerThread = new HandlerThread("FixedIntervalComponentTrigger");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    @Override
    public String toString()
    {
        return "FixedIntervalComponentTrigger{" +
                "mAppContext=" + mAppContext +
                ", mComponent=" + mComponent +
                ", mIntervalMs=" + mIntervalMs +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
