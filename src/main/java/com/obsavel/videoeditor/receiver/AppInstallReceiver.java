/*
 * Reacts to package-install broadcasts by taking the installed package name from the intent data.
 * When it matches the package last clicked in the in-house home or share ad, the package is
 * dropped from the application's home and share ad lists and an analytics event is logged. A
 * com.myself.ad.ACTION_INSTALL broadcast then carries the name to listeners, and a matching pro
 * package in the free build is recorded. Any other package only consumes the application's
 * waitingIncentiveInstall flag and reads the incentive ad type.
 */
package com.obsavel.videoeditor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdConfig;
import com.obsavel.videoeditor.ads.AdMySelfControl;
import com.obsavel.videoeditor.AdResponseCache;
import com.obsavel.videoeditor.tool.LogUtil;

import java.net.URI;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getDataString() == null) {
            return;
        }
        // For data such as package:com.example.app, the scheme-specific part is com.example.app.
        String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
        LogUtil.info("AppInstall", "接收到应用安装的通知");
        if (AdMySelfControl.getInstace().getHoemClickPackageName().equals(packageName) || AdMySelfControl.getInstace().getShareClickPackageName().equals(packageName)) {
            removeInstalledPackage(context, packageName);
            context.sendBroadcast(new Intent("com.myself.ad.ACTION_INSTALL").putExtra("packageName", packageName));
            LogUtil.info("video_show_ad_log", "自己广告下载完成，发送广播通知更新UI和数据存储");
            if ("com.obsavel.videoeditorpro".equals(packageName) && VideoEditorApplication.isFreeVersion()) {
                AdResponseCache.setProInstalled(context, true);
            }
        } else {
            // Only the first unrelated install after the flag is set gets past here; clearing the
            // flag makes later installs return early.
            if (!VideoEditorApplication.getInstance().waitingIncentiveInstall) {
                return;
            }
            VideoEditorApplication.getInstance().waitingIncentiveInstall = false;
            LogUtil.d("AppInstall", "AppInstall:" + AdResponseCache.getInstallState(context));
            switch (AdConfig.incentiveADType) {
                case "download_export_1080p":
                    break;
                case "download_export_mosaic":
                    break;
                case "download_pro_material":
                    break;
                case "download_export_gif":
                    break;
                case "incentive_ad_vipnew_name":
                    break;
            }
        }
        return;
    }

    private void removeInstalledPackage(Context context, String packageName) {
        int i = 0;
        // remove(i--) steps back after a removal so the element shifted into slot i is still
        // checked; for the list [a, x, x] and package x, both x entries are removed.
        for (i = 0; i < VideoEditorApplication.getInstance().homeAppList.size(); i++) {
            if (VideoEditorApplication.getInstance().homeAppList.get(i).getPackage_name().equals(packageName)) {
                VideoEditorApplication.getInstance().homeAppList.remove(i--);
                // The event fires once per removed entry, and only when the match came from the
                // home-ad click.
                if (AdMySelfControl.getInstace().getHoemClickPackageName().equals(packageName)) {
                    MobclickAgent.onEvent(context, "ADS_MY_SELF_HOME_DOWNLOAD_SUCCESS", packageName);
                }
            }
        }
        for (i = 0; i < VideoEditorApplication.getInstance().shareAppList.size(); i++) {
            if (VideoEditorApplication.getInstance().shareAppList.get(i).getPackage_name().equals(packageName)) {
                VideoEditorApplication.getInstance().shareAppList.remove(i--);
                if (AdMySelfControl.getInstace().getShareClickPackageName().equals(packageName)) {
                    MobclickAgent.onEvent(context, "ADS_MY_SELF_SHARE_DOWNLOAD_SUCCESS", packageName);
                }
            }
        }
    }
}
