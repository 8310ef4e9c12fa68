package com.talvato.android.quinoa.lib.playservices;

import com.google.android.gms.common.api.GoogleApiClient;
import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Runs once per successful connection, for the message that caused it. The client disconnects as
 * soon as all callbacks return, so any API work has to be started inside this call.
 */
public interface ISenseGoogleApiClientCallback<TMessage>
{

	/**
	 * This method is called once the google api client has successfully
	 * connected and will need to take the google api client provided and apply
	 * the appropriate google api to it for the functionality required.
	 * 
	 * @param context The agent context
	 * @param googleApiClient The connected google api client
	 * @param message The message that is being processed that caused this
	 *            connected event
	 */
	public void connected(QuinoaContext context, GoogleApiClient googleApiClient,
			TMessage message);

}
