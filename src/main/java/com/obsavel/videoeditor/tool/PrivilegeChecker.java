/*
 * Keeps two flags, forever_vip and subscribed, in a private preferences file named privilege. Both
 * default to false. isPrivileged is true when either flag is set: forever false with subscribed
 * true gives true.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's VIP state, as purchase results have set it.
 */
public class PrivilegeChecker {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privilege", Context.MODE_PRIVATE);
    }

    public static boolean isForeverVip(Context context) {
        return prefs(context).getBoolean("forever_vip", false);
    }

    public static void setForeverVip(Context context, boolean vip) {
        prefs(context).edit().putBoolean("forever_vip", vip).apply();
    }

    public static boolean isSubscribed(Context context) {
        return prefs(context).getBoolean("subscribed", false);
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        prefs(context).edit().putBoolean("subscribed", subscribed).apply();
    }

    public static boolean isPrivileged(Context context) {
        return isForeverVip(context) || isSubscribed(context);
    }
}
