/*
 * Stores ad flags, codes and raw server responses as key-value pairs in a private preferences file
 * named ad_response_cache. Each method opens the file through prefs and reads or writes one key,
 * so callers share state only through those keys. Getters fall back to 0 or false when a key was
 * never written.
 */
package com.obsavel.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the ad and content-server clients keep between runs, in one SharedPreferences file.
 */
public class AdResponseCache {

    /**
     * Every accessor goes through here. The platform keeps one SharedPreferences instance per file
     * name in a process, so repeated lookups are cheap and all methods see the same in-memory
     * values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE);
    }

    public static String getMySelfAdResponse(Context context) {
        return prefs(context).getString("myself_ad_response", "");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background. A following
     * get in this process sees the new value even before the write finishes.
     */
    public static void saveMySelfAdResponse(Context context, String response) {
        prefs(context).edit().putString("myself_ad_response", response).apply();
    }

    public static void savePowerAdResponse(Context context, String response) {
        prefs(context).edit().putString("power_ad_response", response).apply();
    }

    public static int getAdCacheCode(Context context) {
        return prefs(context).getInt("ad_cache_code", 0);
    }

    public static void setAdCacheCode(Context context, int code) {
        prefs(context).edit().putInt("ad_cache_code", code).apply();
    }

    public static boolean isAdsClosed(Context context) {
        return prefs(context).getBoolean("ads_closed", false);
    }

    public static void setProInstalled(Context context, boolean installed) {
        prefs(context).edit().putBoolean("pro_installed", installed).apply();
    }

    public static String getInstallState(Context context) {
        return prefs(context).getString("install_state", "");
    }

    public static boolean isGiftAdEnabled(Context context) {
        return prefs(context).getBoolean("gift_ad_enabled", false);
    }

    public static void setCameraClicked(Context context, boolean clicked) {
        prefs(context).edit().putBoolean("camera_clicked", clicked).apply();
    }

    public static void setShowAd(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_ad", show).apply();
    }
}
