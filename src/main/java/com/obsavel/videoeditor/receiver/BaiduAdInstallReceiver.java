/*
 * Handles an install broadcast without acting on it; it only reads the intent action and the
 * incentive ad type.
 */
package com.obsavel.videoeditor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videoeditor.ads.AdConfig;

/**百度广告安装广播
 */

public class BaiduAdInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // 激励广告类型不能为空
        AdConfig.incentiveADType.getClass();

    }
}
