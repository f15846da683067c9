/*
 * Watches for the app leaving the foreground after an ad is clicked, and then shows a follow-up
 * message. onCreate inflates an ad layout and builds the message text from the current incentive
 * ad type. onStartCommand reads the intent flags, optionally opens AdProgressActivity, and starts
 * a timer that polls process importance. Once the app is neither foreground nor visible, the timer
 * thread cancels the timer and posts to the main-thread handler. The handler dismisses any dialog
 * and, for incentive ads, shows a 15-second centered toast and broadcasts ad_download_to_gp, then
 * stops the service.
 */
package com.obsavel.videoeditor.service;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.AdProgressActivity;
import com.obsavel.videoeditor.ads.AdConfig;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.PopupUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告使用的服务,主要用来处理点击广告后,监听用户是否退到后端
 */
public class AdsService extends Service {

    /**
     * Fetched lazily by isAppInForeground and reused on every poll.
     */
    ActivityManager activityManager;
    /**
     * Created while the service object is built on the main thread, so work posted to it runs
     * there rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    private Dialog dialog = null;
    private View adView;
    private TextView titleView;
    private String message;
    /**
     * Defaults to true when there is no intent or no extra; only when it is true are the toast
     * shown and the broadcast sent.
     */
    private boolean incentiveAd = true;
    private boolean showProgress = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Inflated with a null parent, so no layout params from a container apply.
        adView = LayoutInflater.from(getApplicationContext()).inflate(R.layout
                .view_ad_jump, null);
        titleView = (TextView) adView.findViewById(R.id.native_ad_title);

        String titleStr = getResources().getString(R.string.app_name);
        // The app name fills the format placeholder of the download-success line, which ends every
        // message.
        String title2Str = String.format(getString(R.string
                .gp_down_success_dialog_1), titleStr);


        // incentiveADType must be non-null here, since equals is called on it; for a type outside
        // these seven, message stays null.
        if (AdConfig.incentiveADType.equals("download_remove_water")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_2)
                    + "\n" + title2Str;


        } else if (AdConfig.incentiveADType.equals("download_pro_material")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_3)
                    + "\n" + title2Str;

        } else if (AdConfig.incentiveADType.equals("download_export_1080p")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_4)
                    + "\n" + title2Str;

        } else if (AdConfig.incentiveADType.equals("download_face_pro")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_6)
                    + "\n" + title2Str;

        } else if (AdConfig.incentiveADType.equals("download_export_mosaic")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_mosaic) + "\n" +
                    title2Str;

        } else if (AdConfig.incentiveADType.equals("download_export_gif")) {
            message = getString(R.string
                    .gp_toast_tips_1) + "\n" + getString(R.string.gp_toast_tips_5)
                    + "\n" + title2Str;

        } else if (AdConfig.incentiveADType.equals("incentive_ad_vipnew_name")) {
            // Removes every "1." and "3." substring, so this type gets a two-line message without
            // the middle tip line.
            message = getString(R.string.gp_toast_tips_1).replace("1.", "") + "\n"
                    + title2Str.replace("3.", "");

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // These fields are overwritten by each start command, so the latest intent's values
            // decide what happens when the popup fires.
            incentiveAd = intent.getBooleanExtra("isIncentiveAd", true);
            showProgress = intent.getBooleanExtra("is_show_progress_name", false);
        }
        if (VideoEditorApplication.getInstance() != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than from an activity.
            if (showProgress) {
                Intent incentiveAdIntent = new Intent(AdsService.this, AdProgressActivity
                        .class);
                incentiveAdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(incentiveAdIntent);
            }
        }
        // The timer and its single TimerTask are set up only when timer is null; when it is set, a
        // start command only updates the flags.
        if (timer == null) {
            timer = new Timer();
            Log.d("test", "start to schedual");
            // The first check runs after 500 ms and then every 300 ms at a fixed rate, on the
            // Timer's own thread.
            timer.scheduleAtFixedRate(checkTask, 500, 300);
        }
        // Returns the base Service default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized because it runs on the Timer thread and lazily assigns activityManager.
     */
    private synchronized boolean isAppInForeground() {
        if (null == activityManager) {
            activityManager = (ActivityManager) getApplicationContext().getSystemService(Context
                    .ACTIVITY_SERVICE);
        }
        List<ActivityManager.RunningAppProcessInfo> tasksInfo = activityManager
                .getRunningAppProcesses();
        if (tasksInfo != null) {
            for (ActivityManager.RunningAppProcessInfo info : tasksInfo) {
                // Matches only the process named exactly like the package, i.e. the main process;
                // processes with a ":" suffix do not match.
                if (getApplicationContext().getPackageName().equals(info
                        .processName)) {
                    // Visible counts as foreground, so only lower importance levels, such as
                    // service or cached, trigger the popup.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || info.importance == ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_VISIBLE;
                }
            }

            // A matching process is not found here, and a null process list below, both count as
            // background.
            return false;
        }

        return false;
    }

    private Timer timer;

    private TimerTask checkTask = new TimerTask() {

        @Override
        public void run() {

            Log.d("test", "check back to ground");
            if (!isAppInForeground()) {
                // Cancelling before posting stops further ticks, so the popup is posted once even
                // though checks run every 300 ms.
                timer.cancel();
                // Dialog and toast work must run on the main thread, so it is posted to the
                // handler instead of running on the Timer thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("test", "create view in service");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Non-incentive ads skip the message and the broadcast but still stop the
                        // service.
                        if (incentiveAd) {
                            PopupUtils.showToast(message, Gravity
                                    .CENTER, 15000, 0, 0);
                            sendBroadcast(new Intent("ad_download_to_gp"));

                        }

                        AdsService.this.stopSelf();
                    }
                });

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction before the app left the foreground, while the timer is still
        // scheduling checks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        LogUtil.d("ShareActivity", "click to onDestroy view in service");
    }
}
