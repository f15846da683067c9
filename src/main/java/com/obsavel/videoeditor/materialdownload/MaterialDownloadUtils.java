/*
 * Reports whether a process with the given name is in the running-process list. Matching is exact,
 * and a null list counts as not running. On recent Android versions the list holds only this app's
 * own processes.
 */
package com.obsavel.videoeditor.materialdownload;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MaterialDownloadUtils {

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
