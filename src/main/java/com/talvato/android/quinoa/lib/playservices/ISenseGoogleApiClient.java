package com.talvato.android.quinoa.lib.playservices;

/**
 * A client that hands messages to a Google API client one at a time. TMessage is the request type
 * the registered callbacks receive.
 */
public interface ISenseGoogleApiClient<TMessage>
{
	/**
	 * Sends the provided message to handleMessage of the google api client, any
	 * message dispatched before the previous message has finished processing
	 * will be qued and processed as soon as the client is available
	 * 
	 * @param message The message to send
	 */
	public void send(TMessage message);

	/**
	 * Add a connected callback
	 * 
	 * @param callback The callback to add
	 */
	public void addCallback(ISenseGoogleApiClientCallback callback);
}
