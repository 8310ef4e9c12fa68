package com.talvato.android.quinoa.lib.playservices;

import com.google.android.gms.common.api.Api;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.playservices.activity.ActivityClientHandlerV2;
import com.talvato.android.quinoa.lib.playservices.activity.IActivityClientHandler;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;
import com.talvato.android.quinoa.lib.playservices.location.LocationClientHandlerV2;
import com.talvato.android.quinoa.lib.playservices.places.IPlacesClientHandler;
import com.talvato.android.quinoa.lib.playservices.places.PlacesApiClient;

/**
 * getSenseGoogleApiClient creates a new client and thread on each call. The other getters return
 * the shared per-process handlers.
 */
public class SenseGoogleApiFactory {
	public <TMessage> ISenseGoogleApiClient<TMessage> getSenseGoogleApiClient(QuinoaContext context, String loggingTag, Api... apis) {
		return SenseGoogleApiClient.create(context, loggingTag, apis);
	}

	/**
	 * Singleton accessor for the {@link ActivityClientHandlerV2} that is to be
	 * used for conduction google API monitoring. This will create the singleton
	 * if it has not yet been created
	 * 
	 * @param context
	 *            The agent context
	 * @return The singleton activity api handler
	 */
	public IActivityClientHandler getActivityClientHandler(QuinoaContext context) {
		return ActivityClientHandlerV2.getInstance(context);
	}

	/**
	 * Singleton accessor for the {@link LocationClientHandlerV2} that is to be
	 * used for conduction google API monitoring. This will create the singleton
	 * if it has not yet been created
	 * 
	 * @param context
	 *            The agent context
	 * @return The singleton location api handler
	 */
	public ILocationClientHandler getLocationClientHandler(QuinoaContext context) {
		return LocationClientHandlerV2.getInstance(context);
	}

	/**
	 * Singleton accessor for the {@link PlacesApiClient} that is to be used for
	 * conduction google API querying. This will create the singleton if it has
	 * not yet been created
	 * 
	 * @param context
	 *            The agent context
	 * @return The singleton places api handler
	 */
	public IPlacesClientHandler getPlacesClientHandler(QuinoaContext context) {
		return PlacesApiClient.getInstance(context);
	}
}
