/*
 * A modal dialog offering to unlock 1080p export, built on the excitation ad layout. The
 * constructor inflates the layout, stores the context that initViews needs, blocks outside-tap
 * closing, wires the views and logs a 1080p show event to Umeng analytics. Unlike the sibling
 * dialogs, initViews fills the top tip text as its last step, after all other lookups and sizing.
 * The close icon cancels the dialog.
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

public class Unlock1080pAdDialog extends BaseDialog{
    private  boolean hasShown = false;
    private ImageView closeImage;
    private TextView topTipText;
    private Context context;
    private RelativeLayout adContainer;
    private LinearLayout ll_ad;
    private LinearLayout ly_ad_view;
    private ImageView iv_big_ad;
    private ImageView iv_app_icon;
    private TextView tv_app_name;
    private TextView tv_app_description;
    private TextView btn_install;
    private LinearLayout ad_choices;

    public Unlock1080pAdDialog(Context context,
                               int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_excitation_ad);
        this.context = context;
        // Outside taps are ignored, so the close icon is the dismiss path wired in this class.
        setCanceledOnTouchOutside(false);
        initViews();
        MobclickAgent.onEvent(this.context, "SUB_PAGE_1080P_SHOW");
    }
    private void initViews() {
        closeImage = (ImageView) findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // cancel() lets any cancel listener registered by the caller run before dismissal.
                Unlock1080pAdDialog.this.cancel();
            }
        });
        topTipText = (TextView) findViewById(R.id.tv_incentive_ad_top_tip);
        ly_ad_view = (LinearLayout) Unlock1080pAdDialog.this.findViewById(R.id.ly_ad_view);
        ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
        adContainer = (RelativeLayout) findViewById(R.id.rl_ad);
        // 85% of the reported screen width is truncated to int and halved for the image height.
        // 1080 gives 918, and the height becomes 459.
        int imgSizeWidth = (int) (VideoEditorApplication.getScreenWidth(context, true)*0.85);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSizeWidth / 2);
        iv_big_ad = (ImageView) findViewById(R.id.iv_big_ad);
        iv_big_ad.setLayoutParams(ivParams);
        iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
        // LinearLayout params require the ad container's parent to be a LinearLayout.
        LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 17);
        adContainer.setLayoutParams(adViewParams);
        tv_app_description = (TextView) findViewById(R.id.tv_app_description);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        btn_install = (TextView) findViewById(R.id.btn_install);
        ad_choices = (LinearLayout) findViewById(R.id.ad_choices);
        // topTipText was found earlier in this method, so setting its text here is safe to do
        // last. The "2222" token is replaced with the literal "1080P" rather than a string
        // resource.
        topTipText.setText(
                context.getString(R.string.exprot_unlock_1080).replace("2222","1080P"));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStop() {
        super.onStop();
    }
}
