/*
 * Reads a key from the application's manifest meta-data through the package manager.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppMetaUtil {

    /** The manifest's meta-data value for key, or defaultValue when it has none. */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a non-string meta-data value into text, so an integer 5 comes
            // back as "5".
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package also yields the default instead of an
            // exception.
            return defaultValue;
        }
    }
}
