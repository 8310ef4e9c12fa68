/*
 * Funnels every start or stop of location monitoring through one shared Play Services client. The
 * two public methods only wrap their arguments in a LocationCallbackMessage and send it to the
 * client built in the constructor. The client then calls connected with a connected
 * GoogleApiClient, which dispatches on the message's connect type to request or remove fused
 * location updates. The last handled message is kept, so a STOP_IF_NOT_STARTED message is ignored
 * once any earlier message has run.
 */
package com.talvato.android.quinoa.lib.playservices.location;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.ISenseGoogleApiClient;
import com.talvato.android.quinoa.lib.playservices.ISenseGoogleApiClientCallback;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.activity.ClientConnectType;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides a single point of access to the location api via play services so there's only ever one
 * LocationClient (safest way to handle repeated calls to connect multiple times)
 */
public class LocationClientHandlerV2 implements ISenseGoogleApiClientCallback<LocationCallbackMessage>, ILocationClientHandler
{
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static LocationClientHandlerV2 sInstance;
    private static final Object mLock = new Object();
    private static final Tracer TRACER = new Tracer("LocationClientHandlerV2");

    /**
     * Used to build PendingIntents; it is the context passed on the first getInstance call.
     */
    private final QuinoaContext mContext;
    private final ISenseGoogleApiClient<LocationCallbackMessage> mSenseGoogleApiClient;
    /**
     * Set after every handled message, including stops, and never cleared, so it stays non-null
     * once anything has been handled.
     */
    private LocationCallbackMessage mLastMessage = null;

    private LocationClientHandlerV2(QuinoaContext context)
    {
        mContext = context;
        mSenseGoogleApiClient = new SenseGoogleApiFactory().getSenseGoogleApiClient(context, "SenseLocationClientV2", LocationServices.API);
        // Registers this handler so the client can hand each sent message back through connected.
        mSenseGoogleApiClient.addCallback(this);
    }

    /**
     * Singleton accessor
     *
     * @return The single instance of the location client handler
     */
    public static ILocationClientHandler getInstance(QuinoaContext context)
    {
        // The outer check skips the lock after creation, and the inner check stops two threads
        // that both saw null from building two clients. Later calls ignore their context argument.
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) {
                    sInstance = new LocationClientHandlerV2(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Starts listening for location updates
     */
    @Override
    public void startMonitoringLocation(LocationRequest locationRequest, Intent receiverService)
    {
        TRACER.trace("START monitoring requested, location request: " + locationRequest);
        // Returns at once; the update request itself happens later, in connected.
        mSenseGoogleApiClient.send(new LocationCallbackMessage(ClientConnectType.START, locationRequest, receiverService));
    }

    /**
     * Removes any location updates
     */
    @Override
    public void stopMonitoringLocation(Intent receiverService)
    {
        TRACER.trace("STOP monitoring requested");
        // Carries no request, since removal needs only the receiver Intent.
        mSenseGoogleApiClient.send(new LocationCallbackMessage(ClientConnectType.STOP, null, receiverService));
    }

    /**
     * Method called whenever the google api client has connected and therefore methods in it can be called
     */
    @Override
    public void connected(QuinoaContext context, GoogleApiClient client, LocationCallbackMessage message)
    {
        TRACER.trace("Connected: " + message.getConnectType().toString());
        switch (message.getConnectType()) {
            case START:
                requestLocationUpdate(client, message);
                break;

            case STOP:
                removeLocationUpdate(client, message);
                break;

            case STOP_IF_NOT_STARTED:
                removeLocationUpdateIfNotStarted(client, message);
                break;

            // Any other connect type removes updates as a precaution.
            default:
                TRACER.trace("ClientConnectType is unknown, shutting down just in case. ConnectType: " + message.getConnectType());
                removeLocationUpdate(client, message);
        }
        // Recorded after dispatch, so removeLocationUpdateIfNotStarted sees the previous message,
        // not the current one.
        mLastMessage = message;
    }

    private void removeLocationUpdateIfNotStarted(GoogleApiClient client, LocationCallbackMessage message)
    {
        // Removes only when no message has ever been handled. For example, START followed by
        // STOP_IF_NOT_STARTED leaves updates running.
        if (mLastMessage == null) {
            removeLocationUpdate(client, message);
        } else {
            TRACER.trace("SHUTDOWN_IF_NOT_STARTED called, but current request is: " + mLastMessage.getConnectType());
        }
    }

    /**
     * Requests updates for the message's location request
     */
    private void requestLocationUpdate(GoogleApiClient client, LocationCallbackMessage locationCallbackMessage)
    {
        // The receiver Intent takes precedence over a listener. With neither, nothing is
        // requested, but the trace still runs.
        if (locationCallbackMessage.getIntentServiceHandler() != null) {
            // Request code 0 is used here and in removeLocationUpdate, so the same Intent yields
            // matching PendingIntents and removal finds the registration.
            PendingIntent locationReceiver = mContext.createPendingIntent(locationCallbackMessage.getIntentServiceHandler(), 0);
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationCallbackMessage.getLocationRequest(), locationReceiver);

        } else if (locationCallbackMessage.getLocationListener() != null){
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationCallbackMessage.getLocationRequest(), locationCallbackMessage.getLocationListener());
        }
		Map<String, Object> details = new HashMap<>();
		locationCallbackMessage.appendDetails(details);
		TRACER.trace("Request location update");
	}
    /**
     * Removes any previously added location updates
     */
    private void removeLocationUpdate(GoogleApiClient client, LocationCallbackMessage message)
    {
        TRACER.trace("Remove location update");

        // Removes by receiver only; the stop message's null request plays no part.
        if (message.getIntentServiceHandler() != null) {
            PendingIntent locationReceiver = mContext.createPendingIntent(message.getIntentServiceHandler(), 0);
            LocationServices.FusedLocationApi.removeLocationUpdates(client, locationReceiver);
        } else if (message.getLocationListener() != null){
            LocationServices.FusedLocationApi.removeLocationUpdates(client, message.getLocationListener());
        }
    }
}
