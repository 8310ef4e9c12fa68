/*
 * Loads the one stored pending notification and, if all its display fields are present, posts it
 * with click and dismiss intents routed back to ClickNotificationReceiver and
 * CancelNotificationReceiver. The last check time is saved on every run, whether or not anything
 * is shown. A shown notification is announced to listeners and recorded with action id 1, which
 * queues its upload.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Broadcast receiver that checks for a pending notification and shows it
 */
public class NotificationCheckerReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer("NotificationCheckerReceiver");

    public NotificationCheckerReceiver() {
        super("NotificationCheckerReceiver");
    }

    @Override
    public void receive(Context context, Intent intent) {
        TRACER.trace("Checking for notification");

        QuinoaContext quinoaContext = new QuinoaContext(context);
        QuinoaNotificationManager quinoaNotificationManager = new QuinoaNotificationManager(quinoaContext);

        // loadNotification always returns an object, with null fields where nothing is stored, so
        // the validator decides whether anything is shown rather than a null check.
        QuinoaNotification quinoaNotification = quinoaNotificationManager.loadNotification();
        QuinoaNotificationValidator quinoaNotificationValidator = new QuinoaNotificationValidator(quinoaNotification);

        quinoaNotificationManager.saveLastCheckTime(System.currentTimeMillis());

        if (quinoaNotificationValidator.isValid()) {
            TRACER.trace("Sending notification");
            showNotification(quinoaContext, quinoaNotification);
            notifyClients(context, "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT");
            saveAndLogEventAction(quinoaContext, quinoaNotification.getId(), 1);
        }
    }

    private void showNotification(QuinoaContext quinoaContext, QuinoaNotification notification) {

        NotificationCompat.Builder builder = quinoaContext.createNotificationBuilder();

        builder.setSmallIcon(quinoaContext.getApplicationInfo().icon);
        builder.setTicker(notification.getTicker());
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getText());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        // Both pending intents use request code 0 but target different receiver classes, so they
        // stay distinct; FLAG_UPDATE_CURRENT puts this notification's id and URL into any earlier
        // pending intent for the same receiver.
        Intent clickIntent = new Intent(quinoaContext.getContext(), ClickNotificationReceiver.class)
                .putExtra("extra_notification_id", notification.getId())
                .putExtra("extra_survey_url", notification.getUrl());
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(quinoaContext.getContext(), 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(clickPendingIntent);

        Intent cancelIntent = new Intent(quinoaContext.getContext(), CancelNotificationReceiver.class)
                .putExtra("extra_notification_id", notification.getId());
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(quinoaContext.getContext(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setDeleteIntent(cancelPendingIntent);

        NotificationManager notificationManager = (NotificationManager) quinoaContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the fixed id 999 replaces an earlier notification from this code that is
        // still shown instead of adding a second one.
        notificationManager.notify(999,
                builder.build());
    }
}
