package com.talvato.android.quinoa.lib.playservices.location;

import android.location.Location;

public interface ILocationIntentServiceCallback
{
    void onLocationUpdate(Location location);
}
