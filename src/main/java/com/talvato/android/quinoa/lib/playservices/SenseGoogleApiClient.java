/*
 * Serializes Google API work on a dedicated handler thread: send posts each message to that
 * thread, and handleMessage takes a single-permit semaphore before doConnect builds and connects a
 * fresh GoogleApiClient with the configured apis. The connection callbacks then hand the client
 * and the message to every registered callback and call cleanup, which disconnects the client and
 * returns the permit. The semaphore and mCurrentMessage are the state that links a message to its
 * connection result.
 */
package com.talvato.android.quinoa.lib.playservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.activity.ActivityParameterConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SenseGoogleApiClient<TMessage> extends Handler implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		ISenseGoogleApiClient<TMessage> {
	private final QuinoaContext mContext;
	private final List<ISenseGoogleApiClientCallback> mCallbacks = new ArrayList<>();
	private GoogleApiClient mGoogleApiClient;
	private final Api[] mApis;

	/**
	 * Goes up once for each handled message and down once in cleanup; it is only written to trace
	 * output.
	 */
	private final AtomicInteger mDoingWorkCounter = new AtomicInteger(0);
	/**
	 * The single permit lets one connection be active at a time, and only cleanup gives it back.
	 */
	private final Semaphore mAvailable = new Semaphore(1);
	private final Tracer mTracer;
	/**
	 * Set by doConnect so that the connection callbacks, which receive no message, know which
	 * request they are serving.
	 */
	private TMessage mCurrentMessage;

	/**
	 * Private constructor, use {@link SenseGoogleApiClient#create(QuinoaContext, String, Api...)} instead
	 *
	 * @param context     The context for connecting to the google apis
	 * @param thread      The handler thread to hook into
	 * @param loggingTag  The logging tag to be displayed with all log
	 *                    statements
	 * @param apis The list of google apis to apply to the api client
	 */
	private SenseGoogleApiClient(QuinoaContext context, HandlerThread thread,
			String loggingTag, Api... apis) {
		super(thread.getLooper());
		mContext = context;
		mTracer = new Tracer("SenseGoogleApiClient " + loggingTag);
		mApis = apis;
	}


	/**
	 * Each call starts a new HandlerThread named by loggingTag, so every client has its own queue
	 * and thread; any failure is traced and thrown again as a RuntimeException.
	 */
	protected static <TMessage> SenseGoogleApiClient<TMessage> create(QuinoaContext context, String loggingTag, Api... apis) {
		SenseGoogleApiClient<TMessage> apiClient;

		try {
			HandlerThread thread = new HandlerThread(loggingTag);
			thread.start();

			apiClient = new SenseGoogleApiClient<>(context, thread, loggingTag, apis);
		} catch (Exception e){
			Tracer tracer = new Tracer("SenseGoogleApiClient");
			tracer.traceError(e);
			throw new RuntimeException(e.toString());
		}
		return apiClient;
	}

	@Override
	public void send(TMessage message) {
		Message msg = new Message();
		msg.obj = message;
		sendMessage(msg);
	}

	@Override
	public void addCallback(ISenseGoogleApiClientCallback callback) {
		mCallbacks.add(callback);
	}

	/**
	 * With a null context or no apis, only a trace is written and no connection is started.
	 */
	private void doConnect(TMessage message) {
		mCurrentMessage = message;
		mTracer.trace("Connecting: " + mCurrentMessage.toString());

		if (mContext == null) {
			mTracer.trace("Context missing!");
		}
		else if (mApis.length == 0) {
			mTracer.trace("Apis are empty");
		}
		else {
			GoogleApiClient.Builder builder = mContext.createGoogleApiClientBuilder();
			for (Api api : mApis) {
				builder = builder.addApi(api);
			}

			mGoogleApiClient = builder
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();

			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {

		try {
			for (ISenseGoogleApiClientCallback callback : mCallbacks) {
				callback.connected(mContext, mGoogleApiClient, mCurrentMessage);
			}
		} catch (Exception ex) {
			mTracer.traceError(ex);
		} finally {
			//must cleanup else the semaphore will not be released and the thread will
			//lock forever
			cleanup();
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		mTracer.trace("LocationClient: Connection suspended.  i: " + i);
		cleanup();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		mTracer.trace(
				"LocationClient: Connection failed.  ConnectionResult: " + connectionResult.toString());
		cleanup();
	}

	/**
	 * The finally block runs even if the disconnect throws, so the permit is still returned and
	 * the client reference is cleared for the next doConnect.
	 */
	private void cleanup() {
		try {
			mTracer.trace(
					"slc_counter - cleaning up: " + mDoingWorkCounter.decrementAndGet());
			mTracer.trace("message delivered: " + mCurrentMessage.toString());

			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				mTracer.trace("Disconnecting google api client");
				mGoogleApiClient.disconnect();
			}
		} catch (Exception ex) {
			mTracer.traceError(ex);
		} finally {
			mGoogleApiClient = null;
			mAvailable.release();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		TMessage message = (TMessage) msg.obj;

		try {
			mTracer.trace(
					"slc_counter - connecting: " + mDoingWorkCounter.incrementAndGet());

			// A message arriving while a connection is still active blocks this handler thread for
			// up to START_CONNECT_TIMEOUT milliseconds; if no permit comes free in that time, the
			// message is dropped after a trace.
			if (!mAvailable.tryAcquire(ActivityParameterConstants.START_CONNECT_TIMEOUT,
					TimeUnit.MILLISECONDS)) {
				mTracer.trace("Semaphore timed out on acquire - SHUTTING DOWN");

			} else {
				doConnect(message);
			}
		} catch (InterruptedException ie) {
			mTracer.traceError(ie);
		}
	}
}
