package com.obsavel.videoeditor.util;

import android.app.Activity;

import com.obsavel.videoeditor.tool.LogUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ad networks are not part of this app: this records which screens show ads and logs it.
 */
public class AdUtil {

    public static final Set<String> shownTags = new LinkedHashSet<>();

    public static void onAdShow(Activity activity, String tag) {
        shownTags.add(tag);
        LogUtil.d("AdUtil", "show " + tag);
    }

    public static void onAdHide(Activity activity, String tag) {
        shownTags.remove(tag);
        LogUtil.d("AdUtil", "hide " + tag);
    }

    public static void refresh() {
        LogUtil.d("AdUtil", "refresh " + shownTags);
    }
}
