/*
 * Streams the configured address through a single MediaPlayer inside a foreground service and lets
 * broadcast actions control it. onCreate publishes the running service in a static field, posts
 * the foreground notification, then prepares the stream asynchronously; playback begins only when
 * preparation finishes and sets the prepared flag. The nested receiver reads that field and flag
 * to start a new service, stop, pause or resume.
 */
package com.appfile.hr2kulturradio.service;

import static unnamed.NotificationHelper.*;

import android.app.Service;
import android.content.*;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import unnamed.AppConfig;

public class PlayerService extends Service {
    static PlayerService instance;
    MediaPlayer player = new MediaPlayer();
    /**
     * Guards pause and start in the receiver, since calling them before preparation completes is
     * an invalid MediaPlayer state.
     */
    boolean prepared;

    @Override
    public void onCreate() {
        instance = this;
        // Answers startForegroundService.
        startForeground(1, createNotification(this));
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
        });
        try {
            player.setDataSource(AppConfig.streamUrl);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure setting the source or starting preparation stops the service instead of
            // leaving it in the foreground with no stream.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        instance = null;
        player.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class RadioActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With no live service only play matters and starts a fresh one; stop and pause are
            // ignored.
            if (instance == null) {
                if (ACTION_PLAY.equals(action)) {
                    ContextCompat.startForegroundService(context, new Intent(context, PlayerService.class));
                }
            } else if (ACTION_STOP.equals(action)) {
                instance.stopSelf();
            } else if (ACTION_PAUSE.equals(action) && instance.prepared) {
                instance.player.pause();
            } else if (ACTION_PLAY.equals(action) && instance.prepared) {
                instance.player.start();
            }
        }
    }
}
