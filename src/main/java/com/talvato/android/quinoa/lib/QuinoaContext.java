package com.talvato.android.quinoa.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.helpers.SensorHelper;

/**
 * The Android context of the SDK, and the services it reaches through it.
 */
public class QuinoaContext
{

    private final Context mContext;

    public QuinoaContext(Context context)
    {
        mContext = context;
    }

    public Context getContext()
    {
        return mContext;
    }

    public Object getSystemService(String name)
    {
        return mContext.getSystemService(name);
    }

    public ApplicationInfo getApplicationInfo()
    {
        return mContext.getApplicationInfo();
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        return mContext.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver)
    {
        mContext.unregisterReceiver(receiver);
    }

    public SharedPreferences getSharedPreferences(String name)
    {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getFilesDirectoryPath()
    {
        return mContext.getFilesDir().getAbsolutePath();
    }

    public AlarmManager getAlarmManager()
    {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public WifiManager getWifiManager()
    {
        return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public SensorHelper getSensorHelper()
    {
        return new SensorHelper(this);
    }

    public GcmNetworkManager getGcmNetworkManager()
    {
        return GcmNetworkManager.getInstance(mContext);
    }

    public Optional<PackageInfo> getPackageInfo()
    {
        try
        {
            return Optional.of(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0));
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            return Optional.absent();
        }
    }

    public String getAppId()
    {
        return mContext.getPackageName();
    }

    public String getAppVersion()
    {
        Optional<PackageInfo> packageInfo = getPackageInfo();
        return packageInfo.isPresent() ? packageInfo.get().versionName : null;
    }

    public NotificationCompat.Builder createNotificationBuilder()
    {
        return new NotificationCompat.Builder(mContext);
    }

    public GoogleApiClient.Builder createGoogleApiClientBuilder()
    {
        return new GoogleApiClient.Builder(mContext);
    }

    public PendingIntent createPendingIntent(Class serviceClass)
    {
        return createPendingIntent(new Intent(mContext, serviceClass), 0);
    }

    public PendingIntent createPendingIntent(Intent serviceIntent, int requestCode)
    {
        return PendingIntent.getService(mContext, requestCode, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
