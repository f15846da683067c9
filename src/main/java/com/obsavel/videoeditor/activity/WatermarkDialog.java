/*
 * A dialog with three tappable views: a close icon, an ad area and a VIP purchase button. The
 * constructor registers the dialog itself as the listener for all three. onClick dispatches on the
 * view ID and logs a Umeng event for each tap.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.funcamerafunsnap.py.R;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.billing.PurchaseHelper;

public class WatermarkDialog extends Dialog implements View.OnClickListener {

	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_water_dialog:
			// Only the close icon dismisses the dialog; the other two taps leave it open.
			WatermarkDialog.this.dismiss();
            MobclickAgent.onEvent(context, "WATERMARK_CLICK_CLOSE");
			break;
		case R.id.rl_play_reware_video:
            MobclickAgent.onEvent(context, "WATERMARK_CLICK_AD");
			break;
		case R.id.giv_goole_buy_vip:
			// Starts a purchase through PurchaseHelper with the two fixed strings, then logs the
			// tap.
			PurchaseHelper.purchase(context,
					"watermaker", "google_play_inapp_single_1003");
            MobclickAgent.onEvent(context, "WATERMARK_CLICK_VIP");
			break;

		default:
			break;
		}

	}

	protected WatermarkDialog() {
		super(null);
	}

	public WatermarkDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.dialog_watermark);
		findViewById(R.id.iv_close_water_dialog).setOnClickListener(this);
		findViewById(R.id.rl_play_reware_video).setOnClickListener(this);
		findViewById(R.id.giv_goole_buy_vip).setOnClickListener(this);
	}

}
