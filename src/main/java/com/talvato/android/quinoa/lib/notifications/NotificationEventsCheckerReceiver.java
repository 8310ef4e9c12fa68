/*
 * Schedules an upload for each notification event still held in local storage, one GCM one-off
 * task per event. Events are removed from storage only when their upload succeeds, so this pass
 * schedules again any that failed or were never sent. Each task carries the event's id, action and
 * timestamp under the uploader's extra keys and is tagged with the event's getTag value.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.talvato.android.quinoa.lib.WakefulReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.GcmNetworkManagerHelper;

import java.util.HashSet;

/**
 * Broadcast receiver for scheduling notification events upload
 */
public class NotificationEventsCheckerReceiver extends WakefulReceiver {

    private static final Tracer TRACER = new Tracer("NotificationEventsCheckerReceiver");

    public NotificationEventsCheckerReceiver() {
        super("NotificationEventsCheckerReceiver");
    }

    @Override
    public void receive(Context context, Intent intent) {

        QuinoaContext quinoaContext = new QuinoaContext(context);
        QuinoaNotificationEventsManager quinoaNotificationEventsManager = new QuinoaNotificationEventsManager(quinoaContext);

        // With nothing stored, the manager reads its default empty JSON array and returns an empty
        // set, so the loop below schedules nothing.
        HashSet<QuinoaNotificationEvent> quinoaNotificationEvents = quinoaNotificationEventsManager.getAllNotificationEvents();
        TRACER.trace("Check for notification events and found : " + quinoaNotificationEvents.size());

        GcmNetworkManager gcmNetworkManager = getGcmNetworkManager(quinoaContext);
        for (QuinoaNotificationEvent event : quinoaNotificationEvents) {
            Bundle bundle = new Bundle();
            bundle.putString(NotificationEventUploaderService.EXTRA_NOTIFICATION_ID, event.getNotificationId());
            bundle.putInt(NotificationEventUploaderService.EXTRA_EVENT_ACTION_ID, event.getActionId());
            bundle.putLong(NotificationEventUploaderService.EXTRA_EVENT_TIMESTAMP, event.getEventTimestamp());
            // An event first scheduled by BaseNotificationReceiver gets the same tag here, since
            // the tag depends only on the event's three fields.
            OneoffTask oneoffTask = GcmNetworkManagerHelper.buildOneoffTask(NotificationEventUploaderService.class, event.getTag(), bundle);

            gcmNetworkManager.schedule(oneoffTask);
        }
    }

    /**
     * Protected so a subclass can return a different GcmNetworkManager.
     */
    protected GcmNetworkManager getGcmNetworkManager(QuinoaContext quinoaContext) {
        return quinoaContext.getGcmNetworkManager();
    }
}
