/*
 * Common parent of the app's screens, adding nothing to FragmentActivity.
 */
package com.obsavel.videoeditor.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
