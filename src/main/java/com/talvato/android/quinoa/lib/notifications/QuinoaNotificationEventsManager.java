package com.talvato.android.quinoa.lib.notifications;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.QuinoaContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages tasks for saving pending notification events
 */
public class QuinoaNotificationEventsManager {

    // Name of the shared preferences holding the notification events
    private static final String EVENTS_PREFERENCES_NAME = "QuinoaNotificationEvents";

    // Name of the notification events list
    private static final String NOTIFICATION_EVENTS_LIST_NAME = "notification_events";


    private SharedPreferences mReader;

    public QuinoaNotificationEventsManager(QuinoaContext quinoaContext) {
        mReader = quinoaContext.getSharedPreferences(EVENTS_PREFERENCES_NAME);
    }

    /**
     * @return get all notification events currently saved
     */
    public HashSet<QuinoaNotificationEvent> getAllNotificationEvents() {
        return loadSet();
    }

    /**
     * Save a notification event
     *
     * @param event the event to save
     */
    public void saveNotificationEvent(QuinoaNotificationEvent event) {
        // Each change rewrites the whole JSON set. Adding an event equal to one already stored
        // leaves the set unchanged.
        HashSet<QuinoaNotificationEvent> notificationEvents = loadSet();
        notificationEvents.add(event);
        saveSet(notificationEvents);
    }

    /**
     * Remove an event from the saved notification events
     *
     * @param event the event to remove
     */
    public void removeNotificationEvent(QuinoaNotificationEvent event) {
        HashSet<QuinoaNotificationEvent> notificationEvents = loadSet();
        notificationEvents.remove(event);
        saveSet(notificationEvents);
    }

    private HashSet<QuinoaNotificationEvent> loadSet() {
        // A missing key defaults to "[]", so callers get an empty set rather than null.
        String jsonNotificationEvents = mReader.getString(NOTIFICATION_EVENTS_LIST_NAME, "[]");
        // Gson builds a LinkedHashSet for a Set type, and LinkedHashSet is a HashSet subclass.
        return GlobalGson.INSTANCE.fromJson(jsonNotificationEvents, new TypeToken<Set<QuinoaNotificationEvent>>(){}.getType());
    }

    private void saveSet(HashSet<QuinoaNotificationEvent> notificationEvents) {
        String jsonNotificationEvents = GlobalGson.INSTANCE.toJson(notificationEvents);
        // commit writes synchronously, so the next load sees the change.
        mReader.edit().putString(NOTIFICATION_EVENTS_LIST_NAME, jsonNotificationEvents).commit();
    }

}
