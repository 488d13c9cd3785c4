/*
 * Starts the playback service as a foreground service as soon as this activity is created; the
 * activity sets no content view of its own.
 */
package com.appfile.hr2kulturradio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.appfile.hr2kulturradio.service.PlayerService;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextCompat.startForegroundService(this, new Intent(this, PlayerService.class));
    }
}
