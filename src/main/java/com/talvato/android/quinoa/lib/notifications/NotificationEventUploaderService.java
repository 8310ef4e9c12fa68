/*
 * A GCM Network Manager task that uploads one notification event, rebuilt from the task's extras,
 * as a GET request whose query carries the user, app and event fields. runTask must set
 * mQuinoaContext before anything else, because the user id, app id and events manager all read it.
 * After a successful HTTP response the event is removed from local storage. A non-2xx status or an
 * exception while sending returns RESULT_FAILURE and leaves the event stored.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.UserDataManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

/**
 * GCM Network Manager task service for uploading notification events
 */
public class NotificationEventUploaderService extends BaseGcmTaskService {

    /**
     * These keys must match the ones used to build the task bundle in BaseNotificationReceiver and
     * NotificationEventsCheckerReceiver.
     */
    public static final String EXTRA_NOTIFICATION_ID = "extra_notification_id";
    public static final String EXTRA_EVENT_ACTION_ID = "extra_event_action_id";
    public static final String EXTRA_EVENT_TIMESTAMP = "extra_event_timestamp";

    // Internal timeouts for OkHTTP
    private static final int TIMEOUT_MS = (int) TimeConstants.MINUTE.numMs();

    private QuinoaContext mQuinoaContext;

    @Override
    public void initializeTask(GcmNetworkManager gcmNetworkManager) {
        // do nothing
    }

    @Override
    public int runTask(TaskParams taskParams) {
        mQuinoaContext = new QuinoaContext(getApplicationContext());

        Bundle extras = taskParams.getExtras();
        QuinoaNotificationEvent quinoaNotificationEvent = getNotificationEventFromBundle(extras);

        int result = GcmNetworkManager.RESULT_SUCCESS;
        Response response = executeRequest(quinoaNotificationEvent);

        // isSuccessful is true only for HTTP 2xx codes, and a null response means the request
        // threw, so both cases count as a failed upload.
        boolean validUpload = response != null && response.isSuccessful();
        if (validUpload) {
            // Removal depends on QuinoaNotificationEvent.equals matching id, action and timestamp,
            // so the event rebuilt from extras finds the stored one.
            getNotificationEventsManager().removeNotificationEvent(quinoaNotificationEvent);
        }

        if (!validUpload) {
            result = GcmNetworkManager.RESULT_FAILURE;
        }

        return result;
    }

    private QuinoaNotificationEvent getNotificationEventFromBundle(Bundle extras) {
        String notificationId = extras.getString(EXTRA_NOTIFICATION_ID);
        // Missing keys read as 0 for the int and the long and as null for the id.
        int actionId = extras.getInt(EXTRA_EVENT_ACTION_ID);
        long timestamp = extras.getLong(EXTRA_EVENT_TIMESTAMP);

        return new QuinoaNotificationEvent(notificationId, actionId, timestamp);
    }

    protected String getQuinoaUserId() {
        UserDataManager userDataManager = new UserDataManager(mQuinoaContext);
        return userDataManager.getUserId();
    }

    protected String getAppId() {
        return mQuinoaContext.getAppId();
    }

    protected String buildUrl(QuinoaNotificationEvent quinoaNotificationEvent) {

        // Example: base B, user u1, app a9 and an event with id n7, action 2 and timestamp 1000
        // give B?user_id=u1&app_id=a9&p=2&ts=1000&act=2&nid=n7.
        String baseUrl = getBaseUrl() +
                "?user_id=" + getQuinoaUserId() +
                "&app_id=" + getAppId() +
                "&p=2" +
                "&ts=" + quinoaNotificationEvent.getEventTimestamp() +
                "&act=" + quinoaNotificationEvent.getActionId() +
                "&nid=" + quinoaNotificationEvent.getNotificationId();

        // Passing the string through HttpUrl returns it in OkHttp's canonical URL form before it
        // is requested.
        return HttpUrl.parse(baseUrl).toString();
    }

    protected String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getNotificationEventUploadEndpoint();
    }

    protected QuinoaNotificationEventsManager getNotificationEventsManager() {
        return new QuinoaNotificationEventsManager(mQuinoaContext);
    }

    protected Response executeRequest(QuinoaNotificationEvent quinoaNotificationEvent) {
        String fullUrl = buildUrl(quinoaNotificationEvent);
        tracer.trace("Uploading notification event to url " + fullUrl);

        Response response;

        try {
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            client.setConnectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);

            Request request = new Request.Builder()
                    .url(fullUrl)
                    .get()
                    .build();

            // execute runs synchronously on the task's thread, blocking for up to TIMEOUT_MS to
            // connect and for up to TIMEOUT_MS on each read.
            response = client.newCall(request).execute();

            tracer.trace("HTTP Code is " + response.code());
            // Reading the body here consumes it, so runTask uses the returned response only for
            // its status.
            tracer.trace("Body " + response.body().string());
        } catch (Exception e) {
            // Any exception, such as a timeout, is logged and turned into a null response, which
            // runTask treats as a failed upload.
            tracer.traceError(e);
            response = null;
        }

        return response;
    }
}
