package com.talvato.android.quinoa.lib.notifications;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.UserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final QuinoaContext mQuinoaContext = new QuinoaContext(context());
    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        mServer.start();
        // Event uploads go to the mock server.
        QuinoaSettingsManager.getInstance().setNotificationEventUploadEndpoint(mServer.url("/events").toString());
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    private List<QuinoaNotificationEvent> savedEvents() {
        return new ArrayList<>(new QuinoaNotificationEventsManager(mQuinoaContext).getAllNotificationEvents());
    }

    private Map<String, Task> tasks() {
        return mQuinoaContext.getGcmNetworkManager().getScheduledTasks();
    }

    /**
     * Saved with id "n1". An empty title makes the notification invalid.
     */
    private void saveNotification(String title) {
        new QuinoaNotificationManager(mQuinoaContext).saveNotification(
                new QuinoaNotification("n1", title, "Tell us", "New survey", "http://survey.example/s"));
    }

    @Test
    public void pendingNotificationIsPostedAndItsSentEventScheduled() {
        saveNotification("A survey");

        // The checker receiver posts the pending notification. idleMain delivers the broadcast.
        context().sendBroadcast(new Intent(context(), NotificationCheckerReceiver.class));
        idleMain();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("A survey", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Tell us", shadowOf(posted.get(0)).getContentText().toString());

        List<QuinoaNotificationEvent> events = savedEvents();
        assertEquals(1, events.size());
        // Action id 1 marks the sent event. A click saves 2 and a cancel saves 3.
        assertEquals(1, events.get(0).getActionId());
        // The upload task's tag is the event tag plus ".oneoff", and its extras carry the
        // notification id.
        OneoffTask task = (OneoffTask) tasks().get(events.get(0).getTag() + ".oneoff");
        assertEquals(NotificationEventUploaderService.class.getName(), task.getServiceName());
        assertEquals("n1", task.getExtras().getString(NotificationEventUploaderService.EXTRA_NOTIFICATION_ID));
    }

    @Test
    public void invalidNotificationIsNotPosted() {
        // An empty title is enough to stop the notification from being posted, saved as an event
        // or scheduled.
        saveNotification("");

        context().sendBroadcast(new Intent(context(), NotificationCheckerReceiver.class));
        idleMain();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(savedEvents().isEmpty());
        assertTrue(tasks().isEmpty());
        // A null notification is invalid.
        assertFalse(new QuinoaNotificationValidator(null).isValid());
    }

    @Test
    public void clickOpensTheSurveyWithUserAndAppIds() {
        context().sendBroadcast(new Intent(context(), ClickNotificationReceiver.class)
                .putExtra("extra_notification_id", "n1")
                .putExtra("extra_survey_url", "http://survey.example/s"));
        idleMain();

        Intent opened = shadowOf((Application) context()).getNextStartedActivity();
        String userId = new UserDataManager(mQuinoaContext).getUserId();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The survey URL gets user_id, app_id and p=2 appended, in that order.
        assertEquals("http://survey.example/s?user_id=" + userId + "&app_id=" + context().getPackageName() + "&p=2",
                opened.getData().toString());
        assertEquals(2, savedEvents().get(0).getActionId());
        // A click schedules exactly one upload task.
        assertEquals(1, tasks().size());
    }

    @Test
    public void cancelSavesTheCanceledEvent() {
        context().sendBroadcast(new Intent(context(), CancelNotificationReceiver.class)
                .putExtra("extra_notification_id", "n1"));
        idleMain();

        assertEquals(3, savedEvents().get(0).getActionId());
        assertEquals(1, tasks().size());
    }

    /**
     * Passes the event's fields as task extras, under the event's own tag.
     */
    private int runUpload(QuinoaNotificationEvent event) {
        Bundle extras = new Bundle();
        extras.putString(NotificationEventUploaderService.EXTRA_NOTIFICATION_ID, event.getNotificationId());
        extras.putInt(NotificationEventUploaderService.EXTRA_EVENT_ACTION_ID, event.getActionId());
        extras.putLong(NotificationEventUploaderService.EXTRA_EVENT_TIMESTAMP, event.getEventTimestamp());
        return Robolectric.buildService(NotificationEventUploaderService.class).create().get()
                .onRunTask(new TaskParams(event.getTag(), extras));
    }

    @Test
    public void savedEventsAreScheduledAndUploadedThenRemoved() throws Exception {
        QuinoaNotificationEventsManager manager = new QuinoaNotificationEventsManager(mQuinoaContext);
        QuinoaNotificationEvent clicked = new QuinoaNotificationEvent("n1", 2, 1000L);
        manager.saveNotificationEvent(clicked);
        manager.saveNotificationEvent(new QuinoaNotificationEvent("n1", 3, 2000L));

        context().sendBroadcast(new Intent(context(), NotificationEventsCheckerReceiver.class));
        idleMain();
        // One upload task is scheduled per saved event.
        assertEquals(2, tasks().size());

        mServer.enqueue(new MockResponse().setBody("ok"));
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runUpload(clicked));

        RecordedRequest request = mServer.takeRequest();
        // The upload is a GET with the event in the query: ts is the timestamp, act the action id
        // and nid the notification id.
        assertEquals("GET", request.getMethod());
        String userId = new UserDataManager(mQuinoaContext).getUserId();
        assertEquals("/events?user_id=" + userId + "&app_id=" + context().getPackageName()
                + "&p=2&ts=1000&act=2&nid=n1", request.getPath());
        // Only the uploaded event is removed, and the canceled one stays.
        assertEquals(1, savedEvents().size());
        assertEquals(3, savedEvents().get(0).getActionId());
    }

    @Test
    public void failedUploadKeepsTheEvent() {
        QuinoaNotificationEvent canceled = new QuinoaNotificationEvent("n1", 3, 2000L);
        new QuinoaNotificationEventsManager(mQuinoaContext).saveNotificationEvent(canceled);

        mServer.enqueue(new MockResponse().setResponseCode(500));
        // A 500 response makes the task return RESULT_FAILURE.
        assertEquals(GcmNetworkManager.RESULT_FAILURE, runUpload(canceled));

        // The event is kept after a failed upload.
        assertEquals(1, savedEvents().size());
    }
}
