package com.talvato.android.quinoa.lib.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reports power connected/disconnected and battery low/okay broadcasts. */
public class BatteryEventProducer implements ISensorEventProducer
{

    private static final Tracer TRACER = new Tracer("BatteryEventProducer");

    private final AppContext mAppContext;
    private final List<ISensorEventCallback> mEventCallbacks = new ArrayList<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            onBatteryBroadcast(intent);
        }
    };
    private boolean mIsStarted = false;

    public BatteryEventProducer(AppContext appContext)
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
        return "BatteryEvent";
    }

    @Override
    public void start(QuinoaContext quinoaContext)
    {
        if(!mIsStarted) {
            mIsStarted = true;
            TRACER.trace("start");
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            quinoaContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void stop(QuinoaContext quinoaContext)
    {
        if(mIsStarted) {
            mIsStarted = false;
            TRACER.trace("stop");
            quinoaContext.unregisterReceiver(mReceiver);
        }
    }

    private void onBatteryBroadcast(Intent intent)
    {
        try
        {
            BatteryEventType type = getEventType(intent == null ? null : intent.getAction());
            if (type == null)
            {
                return;
            }
            BatteryEventItem batteryEventItem = new BatteryEventItem(new Date(), type, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
            for (ISensorEventCallback callback : mEventCallbacks)
            {
                callback.onEventOccured(this, batteryEventItem);
            }
        }
        catch(Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    private static BatteryEventType getEventType(String action)
    {
        if (Intent.ACTION_POWER_CONNECTED.equals(action))
        {
            return BatteryEventType.POWER_CONNECTED;
        }
        if (Intent.ACTION_POWER_DISCONNECTED.equals(action))
        {
            return BatteryEventType.POWER_DISCONNECTED;
        }
        if (Intent.ACTION_BATTERY_LOW.equals(action))
        {
            return BatteryEventType.BATTERY_LOW;
        }
        if (Intent.ACTION_BATTERY_OKAY.equals(action))
        {
            return BatteryEventType.BATTERY_OKAY;
        }
        return null;
    }

    @Override
    public String toString()
    {
        return "BatteryEventProducer{" +
                "mAppContext=" + mAppContext +
                ", mEventCallbacks=" + mEventCallbacks +
                ", mIsStarted=" + mIsStarted +
                '}';
    }

}
