package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's services.
 */
public class DeviceServices
{

    private final QuinoaContext mQuinoaContext;

    public DeviceServices(QuinoaContext quinoaContext)
    {
        mQuinoaContext = quinoaContext;
    }

    public boolean isWifiConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) mQuinoaContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && networkInfo.isConnected();
    }

}
