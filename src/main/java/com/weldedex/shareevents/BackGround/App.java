package com.weldedex.shareevents.BackGround;

import android.app.Application;
import android.content.Intent;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Requesting the service here means it is asked to start on every process launch, before
        // any activity exists.
        Intent intent = new Intent(this,MYService.class);
        startService(intent);
    }
}
