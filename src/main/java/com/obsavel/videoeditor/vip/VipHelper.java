package com.obsavel.videoeditor.vip;

import android.app.Activity;
import android.content.Intent;

import com.obsavel.videoeditor.activity.GoogleVipBuyActivity;
import com.obsavel.videoeditor.tool.LogUtil;

public class VipHelper {

    /** Opens the VIP page for the given purchase type; from names the screen that asks. */
    public static void startVipBuy(Activity activity, String type, String from) {
        LogUtil.d("VipHelper", "startVipBuy " + type + " from " + from);
        Intent intent = new Intent(activity, GoogleVipBuyActivity.class);
        intent.putExtra("type_key", type);
        activity.startActivity(intent);
    }
}
