/*
 * Adds HomeFragment to the content view on a fresh start and opens GuideActivity on the first
 * launch. While alive, it listens for the action_premium_fragment broadcast and opens the VIP
 * purchase flow when it arrives. When a fragment reports that cache codes are loaded, it starts
 * the power-screen ad request.
 */
package com.obsavel.videoeditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdPowerControl;
import com.obsavel.videoeditor.fragment.BaseFragment;
import com.obsavel.videoeditor.fragment.HomeFragment;
import com.obsavel.videoeditor.vip.VipHelper;

/** The launcher: hosts the home screen, and opens the guide on the first launch. */
public class MainActivity extends BaseActivity implements BaseFragment.OnCacheCodesLoadedListener {

    /** Raised when HomeFragment.loadType changes. */
    public static boolean loadTypeChanged = false;

    private final BroadcastReceiver premiumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VipHelper.startVipBuy(MainActivity.this, "home_vip", "action_premium_fragment");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores HomeFragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
            if (VideoEditorApplication.getInstance().isFirstLaunch()) {
                startActivity(new Intent(this, GuideActivity.class));
            }
        }
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(premiumReceiver, new IntentFilter("action_premium_fragment"));
    }

    /** The content server's codes are known: fetch the power-screen ads too. */
    @Override
    public void onCacheCodesLoaded() {
        // Passes the application context so the request does not hold on to this activity.
        AdPowerControl.getInstace().getRequestData(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(premiumReceiver);
    }
}
