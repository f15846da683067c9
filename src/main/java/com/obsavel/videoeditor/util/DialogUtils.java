/*
 * Builds AlertDialogs with a title, a message and a single OK button. createInitiateDialog fills a
 * null title with the app name and a null message with the vip_initiate_dialog text.
 * createDownloadSuccessDialog shows its dialog before returning it.
 */
package com.obsavel.videoeditor.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.funcamerafunsnap.py.R;

public class DialogUtils {

    private static Dialog create(Context context, boolean cancelable, String title, String message,
                                 DialogInterface.OnClickListener listener) {
        // With a null listener the OK button only dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener).create();
    }

    /** Shown when a purchase can't start: no network or no Google Play billing. */
    public static Dialog createInitiateDialog(Context context, boolean cancelable, String title, String message,
                                              DialogInterface.OnClickListener listener) {
        return create(context, cancelable, title == null ? context.getString(R.string.app_name) : title,
                message == null ? context.getString(R.string.vip_initiate_dialog) : message, listener);
    }

    public static Dialog createDownloadSuccessDialog(Context context, String title, String message, boolean cancelable,
                                                     boolean cancelOnTouchOutside, String tag) {
        Dialog dialog = create(context, cancelable, title, message, null);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Already shown when returned, so callers must not call show again.
        dialog.show();
        return dialog;
    }

    public static Dialog createPurchaseSuccessDialog(Context context, int payType, boolean cancelable,
                                                     DialogInterface.OnClickListener listener) {
        // payType indexes this array: 1 is month, 2 is year and 3 is forever, while 0 holds no
        // period text. Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        String[] periods = {"", context.getString(R.string.vip_month), context.getString(R.string.vip_year),
                context.getString(R.string.vip_forever)};
        return create(context, cancelable, context.getString(R.string.vip_buy_success), periods[payType], listener);
    }
}
