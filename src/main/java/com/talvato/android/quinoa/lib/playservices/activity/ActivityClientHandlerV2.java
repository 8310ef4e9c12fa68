package com.talvato.android.quinoa.lib.playservices.activity;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.ISenseGoogleApiClient;
import com.talvato.android.quinoa.lib.playservices.ISenseGoogleApiClientCallback;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the {@link IActivityClientHandler} that will use a
 * connection event to start and stop the SenseGoogleApiClient. <br/>
 * <br/>
 * It is still important that the context used for initiating singleton is an
 * application context, as it will last for the duration of the application and
 * therefore provide a single access point for monitoring no matter where it is
 * called from
 * 
 */
public class ActivityClientHandlerV2 implements
		ISenseGoogleApiClientCallback<ActivityCallbackMessage>,
		IActivityClientHandler
{

	private static final Tracer TRACER = new Tracer(
			"ActivityClientHandlerV2");
	/**
	 * Set once under sLock. After creation the context argument of getInstance is ignored.
	 */
	private static ActivityClientHandlerV2 sInstance;
	private final ISenseGoogleApiClient<ActivityCallbackMessage> mSenseGoogleApiClient;
	private final QuinoaContext mContext;

	private static Object sLock = new Object();
	/**
	 * Stays null until the first message has been handled on this instance. After that it holds
	 * the last handled message of any type.
	 */
	private ActivityCallbackMessage mLastMessage = null;

	private ActivityClientHandlerV2(QuinoaContext context)
	{
		mContext = context;
		mSenseGoogleApiClient = new SenseGoogleApiFactory().getSenseGoogleApiClient(context, "ActivityClientHandlerV2", ActivityRecognition.API);
		mSenseGoogleApiClient.addCallback(this);
	}

	/**
	 * Singleton accessor, WILL CREATE THE INSTANCE IF NOT ALREADY DONE. Do not
	 * use it this is desired <br/>
	 * <br/>
	 * It is important that the context being passed in is an application
	 * context, as it will last for the entirety of the application as will the
	 * singleton
	 * 
	 * @param context
	 *            The agent context
	 * @return The singleton activity api client
	 */
	public static IActivityClientHandler getInstance(QuinoaContext context)
	{
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					// Only checked the first time. A null context after the instance exists is
					// accepted.
					if (context == null) {
						throw new RuntimeException("Context cannot be null");
					}
					sInstance = new ActivityClientHandlerV2(context);
				}
			}
		}
		return sInstance;
	}

	@Override
	public void startMonitoringActivity(long detectionInterval)
	{
		TRACER.trace(
				"START monitoring requested, detection interval: "
						+ detectionInterval);
		ActivityCallbackMessage message = new ActivityCallbackMessage(
				detectionInterval);
		mSenseGoogleApiClient.send(message);
	}

	@Override
	public void stopMonitoringActivity()
	{
		TRACER.trace("STOP monitoring requested");
		// Goes through the same ordered queue as START, so a stop sent after a start is applied
		// after it.
		mSenseGoogleApiClient.send(ActivityCallbackMessage.STOP);
	}

	/**
	 * Called on the connection-callback thread while the client is connected. If an update call
	 * throws, mLastMessage is not updated.
	 */
	@Override
	public void connected(QuinoaContext context,
			GoogleApiClient googleApiClient, ActivityCallbackMessage message)
	{
		TRACER.trace(message.getConnectType().toString());
		switch (message.getConnectType()) {
		case START:
			requestActivityUpdates(googleApiClient, message);
			break;
		case STOP:
			removeActivityUpdates(googleApiClient);
			break;
		case STOP_IF_NOT_STARTED:
			removeActivityUpdateIfNotStarted(googleApiClient);
			break;
		default:
			TRACER.trace(
					"ClientConnectType is unknown, shutting down just in case. ConnectType: "
							+ message.getConnectType());
			ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
					googleApiClient, buildIntentForActivity());

			break;
		}
		mLastMessage = message;
	}

	private void requestActivityUpdates(
			GoogleApiClient googleApiClient, ActivityCallbackMessage message)
	{
		Map<String, Object> details = new HashMap<>();
		message.appendDetails(details);
		ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
				googleApiClient, message.getInterval(),
				buildIntentForActivity());
	}

	private void removeActivityUpdates(GoogleApiClient googleApiClient)
	{
		Map<String, Object> details = new HashMap<>();
		details.put("request_type", ClientConnectType.STOP.statusId);
		ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
				googleApiClient, buildIntentForActivity());
	}

	/**
	 * Removes updates only if no earlier message was ever handled here, so the first message after
	 * creation is the only one that can act.
	 */
	private void removeActivityUpdateIfNotStarted(GoogleApiClient googleApiClient)
	{
		if (mLastMessage == null) {
			Map<String, Object> details = new HashMap<>();
			details.put("request_type", ClientConnectType.STOP_IF_NOT_STARTED.statusId);
			ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(googleApiClient, buildIntentForActivity());
		}
	}

	/**
	 * Removal matches the registration by PendingIntent, so request and remove must both target
	 * ActivityIntentService.
	 */
	private PendingIntent buildIntentForActivity()
	{
		return mContext.createPendingIntent(
				ActivityIntentService.class);
	}
}
