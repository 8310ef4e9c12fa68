/*
 * Shared base for the notification receivers: it broadcasts a bare action intent so other
 * components can react, and it records a notification event both locally and as a scheduled
 * upload. saveAndLogEventAction stores the event through QuinoaNotificationEventsManager first,
 * then schedules a one-off NotificationEventUploaderService task carrying the same three fields.
 * The event therefore stays stored if that upload fails, and a later pass can schedule it again.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.talvato.android.quinoa.lib.WakefulReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.GcmNetworkManagerHelper;

public abstract class BaseNotificationReceiver extends WakefulReceiver {

    public BaseNotificationReceiver(String clazz) {
        super(clazz);
    }

    /**
     * Sends an implicit broadcast with only the action set and no extras, so listeners learn which
     * kind of event happened but not which notification.
     */
    protected void notifyClients(Context context, String action) {
        Intent clickedIntent = new Intent(action);
        context.sendBroadcast(clickedIntent);
    }

    protected void saveAndLogEventAction(QuinoaContext quinoaContext, String notificationId, int eventAction) {
        QuinoaNotificationEventsManager quinoaNotificationEventsManager = new QuinoaNotificationEventsManager(quinoaContext);
        QuinoaNotificationEvent event = new QuinoaNotificationEvent(notificationId, eventAction, System.currentTimeMillis());
        quinoaNotificationEventsManager.saveNotificationEvent(event);

        Bundle bundle = new Bundle();
        bundle.putString(NotificationEventUploaderService.EXTRA_NOTIFICATION_ID, event.getNotificationId());
        bundle.putInt(NotificationEventUploaderService.EXTRA_EVENT_ACTION_ID, event.getActionId());
        bundle.putLong(NotificationEventUploaderService.EXTRA_EVENT_TIMESTAMP, event.getEventTimestamp());
        // The tag comes from the event's getTag, built from id, action and timestamp, so events
        // differing in any of these get different task tags.
        OneoffTask oneoffTask = GcmNetworkManagerHelper.buildOneoffTask(NotificationEventUploaderService.class, event.getTag(), bundle);

        GcmNetworkManager gcmNetworkManager = getGcmNetworkManager(quinoaContext);
        gcmNetworkManager.schedule(oneoffTask);
    }

    /**
     * Protected so a subclass can return a different GcmNetworkManager.
     */
    protected GcmNetworkManager getGcmNetworkManager(QuinoaContext quinoaContext) {
        return quinoaContext.getGcmNetworkManager();
    }
}
