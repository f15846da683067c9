/*
 * Process-wide singleton whose onCreate fills the static fields that other classes read: the
 * instance itself, the package name and the language code. It also initializes the shared
 * ImageLoader. It records whether this run is the first launch by reading and then clearing a flag
 * in the app_settings preferences. It creates the home database helper lazily on first request.
 * Static helpers such as isAppInstalled and isFreeVersion depend on onCreate having run first.
 */
package com.obsavel.videoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsavel.billing.manager.BillingManager;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.db.HomeDataHelper;
import com.obsavel.videoeditor.util.AppVersionUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoEditorApplication extends Application {

    /**
     * Set in onCreate. getInstance returns null before that, and isAppInstalled dereferences it,
     * so both must be called only after the application is created.
     */
    private static VideoEditorApplication instance;
    public static boolean isGifExport = false;
    /**
     * Filled from AppVersionUtil.getLanguageCode, for example en-US. GuideActivity and
     * CacheCodeControl read it.
     */
    public static String language;
    public static String appPackageName;
    /** -1 until the ad switch is known, then 1 (on) or 0 (off). */
    public static int adSwitchStatus = -1;

    /** The self-promoted apps that AdMySelfControl keeps for the home and share pages. */
    public List<MySelfAdResponse.AppInfo> homeAppList = new ArrayList<>();
    public List<MySelfAdResponse.AppInfo> shareAppList = new ArrayList<>();
    public boolean waitingIncentiveInstall = false;

    private boolean firstLaunch;
    /**
     * Created on the first getDataHelper call and reused after that.
     */
    private HomeDataHelper dataHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appPackageName = getPackageName();
        language = AppVersionUtil.getLanguageCode(this);
        // ImageLoader needs this init before any loadImage call, or it refuses to load.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SharedPreferences prefs = getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // Stays true for the whole first run of the app.
        firstLaunch = prefs.getBoolean("first_launch", true);
        // Written as false right away, so the next process start reads false while firstLaunch
        // keeps this run's value.
        prefs.edit().putBoolean("first_launch", false).apply();
    }

    public static VideoEditorApplication getInstance() {
        return instance;
    }

    /**
     * Width in pixels from the current display metrics, so it swaps with height when the screen
     * rotates.
     */
    public static int getScreenWidth(Context context, boolean current) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options, listener);
    }

    /**
     * Looks the package up with no extra flags. NameNotFoundException is the only outcome that
     * reports not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFreeVersion() {
        // True for every package name except the pro one. This includes a null appPackageName,
        // because equals(null) returns false.
        return !"com.obsavel.videoeditorpro".equals(appPackageName);
    }

    public static boolean isBillingSupported() {
        return BillingManager.getInstance().isBillingSupported();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public boolean isAnalyticsEnabled() {
        // Analytics count as on until the key is written.
        return getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("analytics_enabled", true);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Synchronized so that two threads calling it for the first time share a single helper instead
     * of creating two.
     */
    public synchronized HomeDataHelper getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new HomeDataHelper(this);
        }
        return dataHelper;
    }
}
