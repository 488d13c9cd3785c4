/*
 * Builds the ongoing playback notification for the radio player. Tapping it opens MainActivity
 * with its parent back stack rebuilt, and its stop, play and pause buttons each send a broadcast
 * with the matching action string to PlayerService.RadioActionReceiver. Every PendingIntent here
 * uses the shared pendingIntentFlags. On Android O and later the method also registers the
 * notification channel before returning the built Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.appfile.hr2kulturradio.R;
import com.appfile.hr2kulturradio.activity.MainActivity;
import com.appfile.hr2kulturradio.service.PlayerService;

public class NotificationHelper {
    private static final String CHANNEL_ID = "MY-RADIO";
    public static final String ACTION_PLAY = "com.appfile.hr2kulturradio.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.appfile.hr2kulturradio.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.appfile.hr2kulturradio.ACTION_STOP";

    /**
     * FLAG_UPDATE_CURRENT lets a rebuilt PendingIntent with the same request code update the
     * existing one, and FLAG_IMMUTABLE is added only when Utils.requiresImmutableFlag() returns
     * true.
     */
    public static int pendingIntentFlags = Utils.requiresImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

    public static Notification createNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent(202, pendingIntentFlags);

        // Each action gets its own request code (204, 203, 201), and the content intent uses 202.
        PendingIntent playPendingIntent = createActionIntent(context, 204, ACTION_PLAY);
        PendingIntent pausePendingIntent = createActionIntent(context, 203, ACTION_PAUSE);
        PendingIntent stopPendingIntent = createActionIntent(context, 201, ACTION_STOP);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Buttons appear in the order they are added: stop, then play, then pause.
        builder.addAction(R.drawable.img_cross_icon_notify, context.getString(R.string.stop), stopPendingIntent);
        builder.addAction(R.drawable.img_play_icon_notify, context.getString(R.string.play), playPendingIntent);
        builder.addAction(R.drawable.img_pause_icon_notify, context.getString(R.string.pause), pausePendingIntent);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        builder.setContentTitle(AppConfig.title);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        builder.setOngoing(true);
        builder.setChannelId(CHANNEL_ID);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // This assignment replaces any flags the builder set; FLAG_NO_CLEAR keeps the notification
        // from being removed by a clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Channels exist only from API 26; there, creating a channel whose ID already exists does
        // not make a duplicate, so repeated calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, AppConfig.title, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notification;
    }

    /**
     * The explicit target component means only RadioActionReceiver gets the broadcast, which
     * carries the action string.
     */
    private static PendingIntent createActionIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayerService.RadioActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags);
    }
}
