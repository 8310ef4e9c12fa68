package com.talvato.android.quinoa.lib.components;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.SensorEventWrapper;
import com.talvato.android.quinoa.lib.helpers.SensorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers for barometer readings on a dedicated handler thread and turns each reading into a
 * BarometerEventItem for every callback.
 */
public class BarometerEventProducer implements SensorEventListener, ISensorEventProducer
{

    private final AppContext mAppContext;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private final int mRateUs;
    private boolean mIsStarted = false;
    private Handler mHandler;

    public BarometerEventProducer(AppContext appContext, int rateUs)
    {
        mAppContext = appContext;
        mRateUs = rateUs;
    }

    @Override
    public void addCallback(ISensorEventCallback consumer)
    {
        mEventCallbacks.add(consumer);
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            SensorHelper sensorHelper = quinoaContext.getSensorHelper();
            // Sensor callbacks are delivered on the "Barometer" handler thread, so every
            // ISensorEventCallback runs there and not on the caller's thread.
            sensorHelper.registerListener(this, sensorHelper.getBarometer(), mRateUs, getHandler());
        }
    }

    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            SensorHelper sensorHelper = quinoaContext.getSensorHelper();
            // The listener is unregistered before the looper quits, so no readings are posted to a
            // thread that is shutting down.
            sensorHelper.unregisterListener(this, sensorHelper.getBarometer());
            // quitSafely lets messages already due finish before the thread exits.
            mHandler.getLooper().quitSafely();
            // A quit looper cannot be reused. Clearing the handler makes the next start create a
            // fresh thread.
            mHandler = null;
        }
    }

    @Override
    public AppContext getAppContext() {
        return mAppContext;
    }

    @Override
    public String getName()
    {
        return "Barometer";
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Each callback gets its own item with its own capture time. With no callbacks registered,
        // nothing is built.
        for(ISensorEventCallback callback : mEventCallbacks)
        {
            BarometerEventItem barometerEventItem = new BarometerEventItem(new SensorEventWrapper(event), new Date(), mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            callback.onEventOccured(this, barometerEventItem);
        }
    }

    /**
     * Left empty: the accuracy is taken from each reading instead.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    /**
     * Lazily creates the handler thread. It is called only from start, so a handler exists
     * whenever mIsStarted is true.
     */
    private Handler getHandler()
    {
        if (mHandler == null)
        {
            HandlerThread handlerThread = new HandlerThread("Barometer");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    @Override
    public String toString() {
        return "BarometerEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mRateUs=" + mRateUs +
                ", mIsStarted=" + mIsStarted +
                ", mHandler=" + mHandler +
                '}';
    }

}
