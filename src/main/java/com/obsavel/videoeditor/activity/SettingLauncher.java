/*
 * Opens SettingActivity from the given activity with an explicit intent.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;

public class SettingLauncher {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
