/*
 * Robolectric tests of how MyFirebaseMessagingService handles pushes. setUp builds the service and
 * registers a local receiver for "pushNotification" that collects each message extra. Each test
 * first sets the app's process importance and then feeds messages through receive. In the
 * background a data message becomes one notification. In the foreground a notification message and
 * a data message are both broadcast in arrival order and nothing is shown. A data message without
 * its message key yields neither a notification nor a broadcast.
 */
package com.symevan.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Push messages handed to the app's messaging service as the push service on the phone hands them. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * JSON the service reads from the "data" entry. Its message holds a comma and an equals sign,
     * and the tests expect that text back whole.
     */
    private static final String DATA = "{\"title\":\"Pension released\",\"message\":\"December pension, 2026 = released\","
            + "\"is_background\":true,\"image\":\"\",\"timestamp\":\"2026-12-15 10:00:00\",\"payload\":{\"month\":\"12\"}}";

    private Application app;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;
    /**
     * Filled in arrival order by the receiver registered in setUp.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = app.getSystemService(NotificationManager.class);
        // LocalBroadcastManager delivers on the main looper, which is why receive idles it after
        // each message.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
    }

    /** The phone's process list: the app's process in the foreground (an activity showing) or cached. */
    private void appProcess(int importance) {
        // The process is named after the app's package and uses this process's pid, so the service
        // finds itself in the list with the chosen importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = importance;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    private static RemoteMessage dataMessage(String data) {
        // The builder needs a recipient address. The payload goes in as the single data entry
        // "data".
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", data).build();
    }

    private void receive(RemoteMessage message) {
        // Called directly, as the push service would call it, without going through the system.
        service.onMessageReceived(message);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDataMessageInTheBackgroundShowsANotification() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        receive(dataMessage(DATA));

        List<Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Pension released", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("December pension, 2026 = released", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void inTheForegroundNotificationAndDataMessagesAreBroadcastNotShown() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Bundle notification = new Bundle();
        // gcm.n.e set to "1" marks the bundle as a notification message, so getNotification
        // returns the title and body given here.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Notice");
        notification.putString("gcm.n.body", "Serve the pending notices today");
        receive(new RemoteMessage(notification));
        receive(dataMessage(DATA));

        // The notification's body comes first, showing each message was broadcast as it arrived.
        assertEquals(Arrays.asList("Serve the pending notices today", "December pension, 2026 = released"), broadcasts);
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aDataMessageMissingAKeyShowsNothing() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Renaming the key keeps the JSON valid but removes message, which is enough to suppress
        // both outputs.
        receive(dataMessage(DATA.replace("\"message\"", "\"text\"")));

        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(broadcasts.isEmpty());
    }
}
