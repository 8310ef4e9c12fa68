/*
 * Handles the broadcast fired when the user dismisses a shown notification: it announces the
 * cancellation to listeners and records the event with action id 3, which queues its upload.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Broadcast receiver for when a notification is cancelled by the user
 */
public class CancelNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer("CancelNotificationReceiver");

    public CancelNotificationReceiver() {
        super("CancelNotificationReceiver");
    }

    @Override
    public void receive(Context context, Intent intent) {
        TRACER.trace("Notification cancelled");
        notifyClients(context, "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED");

        QuinoaContext quinoaContext = new QuinoaContext(context);
        // The id is read from the extra that NotificationCheckerReceiver puts on the delete
        // intent.
        String notificationId = intent.getStringExtra("extra_notification_id");
        saveAndLogEventAction(quinoaContext, notificationId, 3);
    }
}
