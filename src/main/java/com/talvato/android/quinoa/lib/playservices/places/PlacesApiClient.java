/*
 * Runs current-place lookups against the Places detection API through one lazily created client,
 * which starts connecting in the constructor. requestPlaces passes the caller's message straight
 * to connected with that client, without waiting for the connection callbacks, which only trace.
 * connected throttles lookups by the time since mLastRequest: a call that comes too soon is
 * dropped and its callback never runs. Each result is copied into a list and handed to the
 * message's callback, then the buffer is released.
 */
package com.talvato.android.quinoa.lib.playservices.places;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.ISenseGoogleApiClientCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides a single point of access to the places api via play services.
 */
public class PlacesApiClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ISenseGoogleApiClientCallback<PlacesCallbackMessage>, IPlacesClientHandler
{
    /**
     * Created once by getInstance; the first caller's context is the one kept.
     */
    private static PlacesApiClient sInstance;
    private static final Object mLock = new Object();
    private static final Tracer TRACER = new Tracer("PlacesApiClient");

    private final String TAG = "PlacesApiClient";

    private final QuinoaContext mContext;
    GoogleApiClient mClient;
    /**
     * Starts at time zero, so the first check measures the gap from the epoch.
     */
    private Date mLastRequest = new Date(0);

    /**
     * Singleton accessor
     *
     * @return The single instance of the PlacesClientHandler
     */
    public static PlacesApiClient getInstance(QuinoaContext context)
    {
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) {
                    sInstance = new PlacesApiClient(context);
                }
            }
        }

        return sInstance;
    }

    private PlacesApiClient(QuinoaContext context)
    {
        mContext = context;
        if (mClient == null) {
            GoogleApiClient.Builder builder = mContext.createGoogleApiClientBuilder();
            mClient = builder
                    .addApi(Places.PLACE_DETECTION_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // connect() returns without waiting, and requestPlaces uses mClient whether or not
            // onConnected has fired.
            mClient.connect();
        }
    }

    @Override
    public void requestPlaces(PlacesCallbackMessage placesCallbackMessage)
    {
        connected(mContext, mClient, placesCallbackMessage);
    }

    /**
     * Returns true when the milliseconds since the last allowed lookup reach
     * TimeConstants.SECOND.numMs(60). For example, a last request at 1,000 ms and a current time
     * of 31,000 ms give a diff of 30,000 to compare.
     */
    private boolean askForRequest()
    {
        Date currentRequestDate = new Date();
        long currentTime = currentRequestDate.getTime();
        long diff = currentTime - mLastRequest.getTime();
        return diff >= TimeConstants.SECOND.numMs(60);
    }

    /**
     * Method called whenever the google api client has connected and therefore methods in it can be called
     */
    @Override
    public void connected(QuinoaContext context, GoogleApiClient client, final PlacesCallbackMessage placesCallbackMessage)
    {
        // This assumes that connected() will not be called more than once concurrently
        // If it will be the case that it can be concurrent then locking will be required
        if (askForRequest()) {
            // Stamped before the result arrives, so a slow or failed lookup still blocks the next
            // window.
            mLastRequest = new Date();
            // A null filter puts no restriction on the candidate places.
            PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi.getCurrentPlace(client, null);
            result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
                @Override
                public void onResult(PlaceLikelihoodBuffer likelyPlaces)
                {
                    List<PlaceLikelihood> likelihoods = new ArrayList<>();
                    // Copies the entries out of the buffer so the callback receives a plain List.
                    for (PlaceLikelihood likelihood : likelyPlaces) {
                        likelihoods.add(likelihood);
                    }
                    try {
                        // An exception from the callback is traced rather than propagated, and the
                        // finally block still releases the buffer.
                        placesCallbackMessage.getCallback().callback(likelihoods);
                    } catch (Exception e) {
                        TRACER.traceError(e);
                    } finally {
                        likelyPlaces.release();
                    }
                }
            });
        }
    }

    /**
     * All three connection callbacks only trace; a failed connection is not retried here.
     */
    @Override
    public void onConnected(Bundle bundle)
    {
        TRACER.trace("onConnected");
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        TRACER.trace("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        TRACER.trace("onConnectionFailed");
    }
}
