/*
 * Turns a pushed title, message, timestamp and optional image link into a system notification
 * whose tap reopens MainActivity with the message as an extra. showNotification drives the whole
 * path: it builds the tap intent, creates the channel on Android 8 and later, fills a compat
 * builder, and then either downloads a picture through getBitmapFromURL or falls back to
 * expandable text. getTimeMilliSec supplies the time shown on the notification. isAppInBackground
 * is a separate check that a caller can run before posting.
 */
package app.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.symevan.sspensions.online.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Posts the push messages that arrive while the app is in the background. A tap opens
 * MainActivity with the message.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "pushNotification";
    /**
     * Plain messages reuse id 100 and picture messages reuse id 101. Each new plain message
     * therefore replaces the previous plain one, while one picture notification and one plain
     * notification can be on screen together.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * True unless one of this app's processes is in the foreground with an activity showing.
     */
    public static boolean isAppInBackground(Context context) {
        // Starts true so that a null process list, or a list with no foreground process of this
        // package, reports background. The loop only ever changes it to false and never breaks, so
        // a match in any process wins. For example, two processes where only the second is
        // foreground and lists this package still give false.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return isInBackground;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Shows title and message, stamped with the timestamp ("yyyy-MM-dd HH:mm:ss"). With an image
     * URL the picture is fetched and shown expanded; a picture that cannot be fetched leaves the
     * plain notification.
     */
    public void showNotification(String title, String message, String timeStamp, String imageUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("message", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is the same on every call, so FLAG_CANCEL_CURRENT cancels the earlier
        // PendingIntent and the new one carries this call's message. Apps targeting Android 12 and
        // later must give a mutability flag, and here it is FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification"))
                .setWhen(getTimeMilliSec(timeStamp));

        // A null or empty link skips the network entirely. Otherwise the download blocks this
        // thread before anything is posted, so a slow image server delays the notification itself.
        Bitmap bitmap = imageUrl == null || imageUrl.isEmpty() ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            // The summary line is the message with HTML markup and entities resolved, while the
            // collapsed content text keeps the raw message.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(Html.fromHtml(message).toString())
                    .bigPicture(bitmap);
            builder.setStyle(bigPictureStyle).setLargeIcon(bitmap);
            notificationManager.notify(NOTIFICATION_ID_BIG_IMAGE, builder.build());
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Downloads the picture; null when it cannot be had. Push messages are handled off the main
     * thread, so the download runs where it is called.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // HttpURLConnection throws from getInputStream on an HTTP error status, so the catch
            // returns null and the plain notification is shown.
            InputStream input = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not a decodable image, and the caller
                // treats that like a failed download.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The timestamp in milliseconds; 0 (no time) when it does not parse.
     */
    public static long getTimeMilliSec(String timeStamp) {
        // A new formatter on each call works in the device's default time zone, so the same text
        // gives different instants on devices in different zones. parse reads from the start of
        // the text, ignores anything after the seconds, and by default rolls out-of-range fields
        // over instead of rejecting them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(timeStamp).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
