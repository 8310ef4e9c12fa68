/*
 * Receives the intents that fused location updates deliver through the PendingIntent, takes the
 * Location out of the extras and passes it to every registered callback. Callbacks live in a
 * static list shared by all instances, so they can be registered before the service runs.
 */
package com.talvato.android.quinoa.lib.playservices.location;

import android.content.Intent;
import android.location.Location;

import com.talvato.android.quinoa.lib.BaseIntentService;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationIntentService extends BaseIntentService
{
    private static final Tracer TRACER = new Tracer("LocationIntentService");
    /**
     * Copy-on-write lets callbacks be added or removed while handleLocation iterates over the
     * list.
     */
    private static final List<ILocationIntentServiceCallback> sCallbacks = new CopyOnWriteArrayList<ILocationIntentServiceCallback>();

    public LocationIntentService()
    {
        super("LocationIntentService");
    }

    public static void addCallback(ILocationIntentServiceCallback callback)
    {
        // Removing first means a callback registered twice is still notified only once per update.
        removeCallback(callback); // ensure there's only a single copy in the list
        sCallbacks.add(callback);
    }

    public static void removeCallback(ILocationIntentServiceCallback callback)
    {
        sCallbacks.remove(callback);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        handleLocation(intent);
    }

    private void handleLocation(Intent intent)
    {
        TRACER.trace("Got Update");

        // Get the new location from play services
        Location newLocation = (Location) intent.getExtras().get("com.google.android.location.LOCATION");
        // An intent without a location extra is traced but reaches no callback.
        if (newLocation != null) {
            for (ILocationIntentServiceCallback callback : sCallbacks) {
                callback.onLocationUpdate(newLocation);
            }
        }
    }
}
