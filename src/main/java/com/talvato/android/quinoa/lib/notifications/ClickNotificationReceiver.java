/*
 * Handles a tap on a shown notification: it opens the notification's URL, with user and app
 * parameters appended, in a new task. It then announces the click and records the event with
 * action id 2.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.UserDataManager;

/**
 * Broadcast receiver for when a notification displayed to a user is clicked
 */
public class ClickNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer("ClickNotificationReceiver");

    public ClickNotificationReceiver() {
        super("ClickNotificationReceiver");
    }

    @Override
    public void receive(Context context, Intent intent) {
        TRACER.trace("Notification clicked");
        String url = intent.getStringExtra("extra_survey_url");
        url = appendParamsToUrl(context, url);

        Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A receiver's context has no task of its own, so NEW_TASK is required to start an
        // activity from it; CLEAR_TASK, used with it, replaces any existing task of the target
        // activity.
        surveyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(surveyIntent);
        notifyClients(context, "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED");

        QuinoaContext quinoaContext = new QuinoaContext(context);
        String notificationId = intent.getStringExtra("extra_notification_id");
        saveAndLogEventAction(quinoaContext, notificationId, 2);
    }

    protected String appendParamsToUrl(Context context, String baseUrl) {
        QuinoaContext quinoaContext = new QuinoaContext(context);

        String userId = getUserId(quinoaContext);
        String appId = quinoaContext.getAppId();

        // Parameters are concatenated as-is after a '?', e.g. base S with user u1 and app a9 gives
        // S?user_id=u1&app_id=a9&p=2.
        return baseUrl + "?user_id=" + userId + "&app_id=" + appId + "&p=2";
    }

    private String getUserId(QuinoaContext quinoaContext) {
        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        return userDataManager.getUserId();
    }
}
