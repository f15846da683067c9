/*
 * Sends a named analytics event through the application instance, with the JSON payload passed as
 * its string form.
 */
package com.obsavel.videoeditor.util;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class StatisticsUtil {

    public static void logEvent(String name, JSONObject json) {
        MobclickAgent.onEvent(VideoEditorApplication.getInstance(), name, json.toString());
    }
}
