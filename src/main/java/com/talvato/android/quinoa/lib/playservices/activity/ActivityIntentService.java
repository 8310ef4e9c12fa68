package com.talvato.android.quinoa.lib.playservices.activity;

import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.talvato.android.quinoa.lib.BaseIntentService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An intent service subclass for handling activity recognition results and
 * passing them on to the registered callbacks.
 * 
 * Please these will only work if you correctly register them in the manifest
 */
public class ActivityIntentService extends BaseIntentService
{

	private static final Tracer TRACER = new Tracer("ActivityIntentService");
	/**
	 * Static, so within a process only the first start or stop call sends the initial STOP.
	 */
	private static boolean sIsSetup = false;
	/**
	 * Copy-on-write, so handleActivity walks a snapshot while start and stop change the list from
	 * other threads.
	 */
	private static final List<IActivityIntentServiceCallback> sCallbacks = new CopyOnWriteArrayList<IActivityIntentServiceCallback>();

	public ActivityIntentService()
	{
		super("ActivityIntentService");
	}

	private static void setup(QuinoaContext context,
			IActivityClientHandler activityClientHandler)
	{
		if (!sIsSetup) {
			sIsSetup = true;
			// The STOP is queued ahead of the START that start sends next, so any registration
			// still held for this intent is cleared first.
			activityClientHandler.stopMonitoringActivity();
		}
	}

	/**
	 * Starts the activity monitoring for the provided interval for the provided
	 * callback, making sure that the callback is only added once
	 * 
	 * @param context
	 *            The agent context
	 * @param detectionInterval
	 *            How often do we want to detect activity changes
	 * @param callback
	 *            The callback to call when we have an activity result
	 * @param activityClientHandler
	 *            The activity api handler to use for conducting the monitoring
	 */
	public static void start(QuinoaContext context,
			long detectionInterval,
			IActivityIntentServiceCallback callback,
			IActivityClientHandler activityClientHandler)
	{
		setup(context, activityClientHandler);

		// A repeated callback only logs a warning. Each new callback sends another START with its
		// own interval.
		if (!sCallbacks.contains(callback)) {
			sCallbacks.add(callback);
			activityClientHandler.startMonitoringActivity(detectionInterval);
		} else {
			TRACER.traceWarning(
					"callback already added: " + callback.toString());
		}
	}

	/**
	 * Stop conducting activity monitoring, will only stop if no more callbacks
	 * are set,
	 * 
	 * @param context
	 *            The agent context
	 * @param callback
	 *            The callback to remove
	 * @param activityClientHandler
	 *            The activity api handler to use for conducting the monitoring
	 */
	public static void stop(QuinoaContext context,
			IActivityIntentServiceCallback callback,
			IActivityClientHandler activityClientHandler)
	{
		setup(context, activityClientHandler);

		if (sCallbacks.contains(callback)) {
			sCallbacks.remove(callback);

			// Updates are removed only when the last callback leaves. Removing an unknown callback
			// leaves monitoring running.
			if (sCallbacks.size() == 0) {
				activityClientHandler.stopMonitoringActivity();
			}
		} else {
			TRACER.traceWarning(
					"callback not in list: " + callback.toString());
		}
	}

	@Override
	protected void handleIntent(Intent intent)
	{
		// An exception from one callback ends delivery of this result to the rest of the
		// callbacks, but it is only traced.
		try {
			handleActivity(intent);
		} catch (Exception ex) {
			TRACER.traceError(ex);
		}
	}

	private void handleActivity(Intent activityIntent)
	{
		// Intents without a recognition result are ignored.
		if (ActivityRecognitionResult.hasResult(activityIntent)) {
			ActivityRecognitionResult activityRecognitionResult =
					ActivityRecognitionResult.extractResult(activityIntent);
			
			for (IActivityIntentServiceCallback callback : sCallbacks) {
				callback.onActivityUpdated(activityRecognitionResult);
			}
			
		}
	}
}
