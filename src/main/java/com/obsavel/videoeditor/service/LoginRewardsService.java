package com.obsavel.videoeditor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Placeholder: a rewards service of the larger program, started at boot in its own process. */
public class LoginRewardsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
