/*
 * Stores at most one pending notification as five separate string entries in its own
 * SharedPreferences file, plus the time of the last check. Saving null clears all five entries,
 * and loading always builds a QuinoaNotification whose fields are null for any missing entry. The
 * validator then decides whether it can be shown. Writes use commit, so they finish synchronously
 * and return whether they succeeded.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Manages tasks for saving pending notifications
 */
public class QuinoaNotificationManager {

    // Name of the shared preferences holding the pending notification
    private static final String NOTIFICATION_PREFERENCES_NAME = "QuinoaNotification";

    // Names for notification shared preferences
    private static final String NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION_TITLE = "notification_title";
    private static final String NOTIFICATION_TEXT = "notification_text";
    private static final String NOTIFICATION_TICKER = "notification_ticker";
    private static final String NOTIFICATION_URL = "notification_url";
    private static final String NOTIFICATION_LAST_CHECK_TIME = "notification_last_check_time";

    private SharedPreferences mReader;

    public QuinoaNotificationManager(QuinoaContext quinoaContext) {
        mReader = quinoaContext.getSharedPreferences(NOTIFICATION_PREFERENCES_NAME);
    }

    public boolean saveNotification(QuinoaNotification quinoaNotification) {
        // A null notification clears all five entries, since putting a null string into a
        // SharedPreferences editor removes that key.
        return (null != quinoaNotification) ?
                saveNotification(quinoaNotification.getId(), quinoaNotification.getTitle(), quinoaNotification.getText(), quinoaNotification.getTicker(), quinoaNotification.getUrl()) :
                saveNotification(null, null, null, null, null);
    }

    private boolean saveNotification(String id, String title, String text, String ticker, String url) {
        return mReader.edit()
                .putString(NOTIFICATION_ID, id)
                .putString(NOTIFICATION_TITLE, title)
                .putString(NOTIFICATION_TEXT, text)
                .putString(NOTIFICATION_TICKER, ticker)
                .putString(NOTIFICATION_URL, url).commit();
    }

    public QuinoaNotification loadNotification() {
        // Each field defaults to null, so a cleared or never-saved notification loads as an object
        // whose fields are all null.
        String id = mReader.getString(NOTIFICATION_ID, null);
        String title = mReader.getString(NOTIFICATION_TITLE, null);
        String text = mReader.getString(NOTIFICATION_TEXT, null);
        String ticker = mReader.getString(NOTIFICATION_TICKER, null);
        String url = mReader.getString(NOTIFICATION_URL, null);
        return new QuinoaNotification(id, title, text, ticker, url);
    }

    public boolean saveLastCheckTime(long timeInMillis) {
        return mReader.edit().putLong(NOTIFICATION_LAST_CHECK_TIME, timeInMillis).commit();
    }

    public long getLastCheckTime() {
        // Returns 0 when no check time has ever been saved.
        return mReader.getLong(NOTIFICATION_LAST_CHECK_TIME, 0L);
    }
}
