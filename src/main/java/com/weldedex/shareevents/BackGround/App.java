package com.weldedex.shareevents.BackGround;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Requesting the service here means it is asked to start on every process launch, before
        // any activity exists. From Android 8 a process launched in the background (a push, a
        // broadcast) may not start a plain service, so it is started as a foreground service.
        Intent intent = new Intent(this,MYService.class);
        ContextCompat.startForegroundService(this, intent);
    }
}
