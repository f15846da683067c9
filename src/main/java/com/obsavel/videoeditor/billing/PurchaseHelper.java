package com.obsavel.videoeditor.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obsavel.billing.manager.BillingManager;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.PopupUtils;

/**
 * Starts an in-app purchase through BillingManager and receives its result messages on the main
 * thread. Every message is logged under the purchase type with its code. Code 1001 also shows a
 * long toast asking the user to try again.
 */
public class PurchaseHelper {

    /** Buys the in-app product productId; type labels what the purchase is for. */
    public static void purchase(Context context, final String type, String productId) {
        // The cast requires the context to be an Activity. Any other Context throws
        // ClassCastException here.
        BillingManager.getInstance().purchase((Activity) context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.debug("googleplay", type + ":" + msg.what);
                if (msg.what == 1001) {
                    PopupUtils.showToast("Google Play init failed,please try it again", Toast.LENGTH_LONG);
                }
            }
        }, productId, "inapp");
    }
}
