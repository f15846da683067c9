/*
 * Reads the system clock and turns an epoch-millisecond value into a local-time string, either
 * readable with separators or as a compact digits-only stamp.
 */
package com.obsavel.videoeditor.common;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    /**
     * 获取当前时间戳
     */
    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 时间戳格式化
     */
    public static String formatDate(long millis, boolean isReadable) {

        String format;

        if (isReadable) {
            format = "yyyy-MM-dd HH:mm:ss";
        } else {
            format = "yyyyMMddHHmmss";
        }

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the default time zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        Date date = new Date(millis);

        return dateFormat.format(date);
    }
}
