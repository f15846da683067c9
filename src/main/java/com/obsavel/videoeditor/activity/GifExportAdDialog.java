/*
 * A modal dialog shown for GIF export, using the export GIF ad layout with the GIF description as
 * its top text. Besides storing the context and wiring the views, the constructor copies
 * gifEnabled into the static VideoEditorApplication.isGifExport flag. The most recently
 * constructed instance therefore sets that shared value for any other code that reads it. The
 * close icon cancels the dialog, and after setup a GIF show event is logged to Umeng analytics.
 */
package com.obsavel.videoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.BaseDialog;

public class GifExportAdDialog extends BaseDialog {

	private ImageView closeImage;
	private TextView topTipText;
	private Context context;
	private boolean gifEnabled;

	public GifExportAdDialog(Context context, 
			int theme, boolean gifEnabled) {
		super(context, theme);
		setContentView(R.layout.dialog_export_gif_ad);
		this.context = context;
		// Taps outside the dialog are ignored, leaving the close icon as the dismiss path wired
		// here.
		setCanceledOnTouchOutside(false);
		this.gifEnabled = gifEnabled;
        // Both branches assign, so every construction overwrites the shared flag, including
        // resetting it to false.
        if (gifEnabled) {
            VideoEditorApplication.isGifExport = true;
        } else {
            VideoEditorApplication.isGifExport = false;
        }
		initViews();
		MobclickAgent.onEvent(this.context, "SUB_PAGE_gif_SHOW");
	}


	private boolean initialized = false;


	private RelativeLayout adContainer;
	private LinearLayout ll_ad;
	private LinearLayout ly_ad_view;
	private ImageView iv_big_ad;
	private ImageView iv_app_icon;
	private TextView tv_app_name;
	private TextView tv_app_description;
	private TextView btn_install;
	private LinearLayout ad_choices;

	private void initViews() {
		closeImage = (ImageView) findViewById(R.id.img_close);
		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// cancel() notifies any registered cancel listener before the dialog is dismissed.
				GifExportAdDialog.this.cancel();
			}
		});
		topTipText = (TextView) findViewById(R.id.tv_incentive_ad_top_tip);
		topTipText.setText(
				context.getString(R.string.gif_description));
		ly_ad_view = (LinearLayout) GifExportAdDialog.this.findViewById(R.id.ly_ad_view);
		ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
		adContainer = (RelativeLayout) findViewById(R.id.rl_ad);
		// 85% of the reported screen width is truncated to int, then halved for the image height.
		// A width of 720 gives 612, and the height becomes 306.
		int imgSizeWidth = (int) (VideoEditorApplication.getScreenWidth(context, true)*0.85);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSizeWidth / 2);
		iv_big_ad = (ImageView) findViewById(R.id.iv_big_ad);
		iv_big_ad.setLayoutParams(ivParams);
		iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
		// LinearLayout params assume rl_ad's parent in this layout is a LinearLayout.
		LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 17);
		adContainer.setLayoutParams(adViewParams);
		tv_app_description = (TextView) findViewById(R.id.tv_app_description);
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		btn_install = (TextView) findViewById(R.id.btn_install);
		ad_choices = (LinearLayout) findViewById(R.id.ad_choices);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStop() {
        super.onStop();
	}

}
