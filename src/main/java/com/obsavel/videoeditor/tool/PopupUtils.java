/*
 * Every overload ends in the five-argument showToast, which builds the toast on the application
 * instance. That means VideoEditorApplication.onCreate must have run first.
 */
package com.obsavel.videoeditor.tool;

import android.widget.Toast;

import com.obsavel.videoeditor.VideoEditorApplication;

/** Toasts on the application context. */
public class PopupUtils {

    public static void show(int resId) {
        show(resId, -1, Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        showToast(text);
    }

    /** A gravity of -1 keeps the default position. */
    public static void show(int resId, int gravity, int duration) {
        showToast(VideoEditorApplication.getInstance().getString(resId), gravity, duration, 0, 0);
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        showToast(text, -1, duration, 0, 0);
    }

    public static void showToast(String text, int gravity, int duration, int x, int y) {
        // The toast is created as short and then given the requested duration, so the duration
        // argument decides.
        Toast toast = Toast.makeText(VideoEditorApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setDuration(duration);
        // The x and y offsets are applied only together with a gravity, so they are ignored when
        // gravity is -1.
        if (gravity != -1) {
            toast.setGravity(gravity, x, y);
        }
        toast.show();
    }
}
