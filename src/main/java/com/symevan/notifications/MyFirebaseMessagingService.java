/*
 * Handles incoming Firebase push messages in two independent passes. In the first, a notification
 * payload is rebroadcast locally as a "pushNotification" intent with its body and plays the app's
 * raw notification sound, but only when NotificationHelper.isAppInBackground reports the app in
 * the foreground. In the second, a data payload is turned into JSON and passed to
 * handleDataMessage. That method broadcasts the same way in the foreground and otherwise shows a
 * system notification through NotificationHelper.
 */
package com.symevan.notifications;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notification.NotificationHelper;

import com.symevan.sspensions.online.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Replaced with a new helper for each data message handled in the background.
     */
    public NotificationHelper notificationHelper;

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage pushMessage) {
        if (pushMessage.getNotification() != null) {
            String body = pushMessage.getNotification().getBody();
            // In the background nothing is done here with the notification payload.
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                Intent intent = new Intent("pushNotification");
                intent.putExtra("message", body);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Context applicationContext = getApplicationContext();
                try {
                    // Ringtone lookup or playback failures are swallowed, and the broadcast
                    // already sent stands.
                    RingtoneManager.getRingtone(applicationContext, Uri.parse("android.resource://" + applicationContext.getPackageName() + "/raw/notification")).play();
                } catch (Exception e) {
                }
            }
        }
        // Runs even when a notification payload was handled above, so a foreground message
        // carrying both payloads is broadcast twice.
        if (pushMessage.getData().size() > 0) {
            try {
                // The data map's toString ({data={...}}) is parsed as JSON; org.json takes '=' as
                // a key separator. Any exception while parsing or handling ends processing
                // silently.
                handleDataMessage(new JSONObject(pushMessage.getData().toString()));
            } catch (Exception e) {
            }
        }
    }

    public final void handleDataMessage(JSONObject jsonObject) {
        try {
            try {
                // All six keys under data must exist with the right types. A missing or mistyped
                // one throws JSONException, and the message is dropped with no broadcast or
                // notification. is_background and payload are only checked in this way.
                JSONObject data = jsonObject.getJSONObject("data");
                String title = data.getString("title");
                String message = data.getString("message");
                data.getBoolean("is_background");
                String image = data.getString("image");
                String timestamp = data.getString("timestamp");
                data.getJSONObject("payload");
                if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                    Intent intent = new Intent("pushNotification");
                    intent.putExtra("message", message);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Context applicationContext = getApplicationContext();
                    // A failure here is caught by the outer catch, after the broadcast has already
                    // gone out.
                    RingtoneManager.getRingtone(applicationContext, Uri.parse("android.resource://" + applicationContext.getPackageName() + "/raw/notification")).play();
                    return;
                }
                Intent openIntent = new Intent(getApplicationContext(), MainActivity.class);
                openIntent.putExtra("message", message);
                // An empty image string is passed on as null, so showNotification gets either a
                // non-empty image value or null.
                if (!TextUtils.isEmpty(image)) {
                    this.notificationHelper = new NotificationHelper(getApplicationContext());
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.notificationHelper.showNotification(title, message, timestamp, image);
                    return;
                }
                this.notificationHelper = new NotificationHelper(getApplicationContext());
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.notificationHelper.showNotification(title, message, timestamp, null);
            } catch (JSONException e) {
            }
        } catch (Exception e) {
        }
    }
}
