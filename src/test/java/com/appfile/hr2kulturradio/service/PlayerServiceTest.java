/*
 * Robolectric tests that drive the app from MainActivity through the service's notification
 * buttons. Setup registers empty media info for the stream address so the shadow player can
 * prepare it, builds the service from the intent the activity started, and keeps the last
 * foreground notification. Each test then fires that notification's action intents and checks the
 * shadow player and service state.
 */
package com.appfile.hr2kulturradio.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import com.appfile.hr2kulturradio.activity.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private PlayerService service;
    private Notification notification;

    @Before
    public void openApp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.streamUrl), new ShadowMediaPlayer.MediaInfo());
        service = Robolectric.buildService(PlayerService.class, new Intent(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedService())).create().get();
        // ASSERT makes any pause or start in a wrong player state fail the test, so both the
        // prepared guard and the stopped path are exercised.
        shadowOf(service.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        notification = shadowOf(service).getLastForegroundNotification();
    }

    /**
     * Sends the pending intent of the action at index button, runs queued main-looper work so the
     * receiver and player callbacks happen, and reports whether the player is now playing.
     */
    private boolean press(int button) throws Exception {
        notification.actions[button].actionIntent.send();
        ShadowLooper.idleMainLooper();
        return shadowOf(service.player).isReallyPlaying();
    }

    @Test
    public void mainActivityStartsPlayer() {
        assertEquals(AppConfig.title, shadowOf(notification).getContentTitle());
        assertEquals("Stop Play Pause", notification.actions[0].title + " " + notification.actions[1].title + " " + notification.actions[2].title);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, service.getSystemService(NotificationManager.class).getNotificationChannel("MY-RADIO").getImportance());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void buttonsPausePlayAndStop() throws Exception {
        assertFalse(press(2));
        assertTrue(press(1));
        press(0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Called directly so the released player and the cleared static instance can be checked.
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).getState());
        // With the instance cleared the receiver ignores pause, so the released player is never
        // touched and ASSERT raises nothing.
        press(2); // Nothing to pause.
    }
}
