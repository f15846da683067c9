/*
 * Shows a promotional dialog screen for buying a monthly subscription, a yearly subscription or a
 * permanent in-app purchase through BillingManager. onCreate binds the views and sizes them from
 * the screen height. It then attaches click handlers, fills prices, switches existing members to
 * the purchased view and registers a broadcast receiver, which onDestroy unregisters. A purchase
 * click checks network and billing support, records purchaseType and hands a SKU to
 * BillingManager; the Google Play result returns through onActivityResult. That method stores the
 * membership in PrivilegeChecker, swaps in the purchased view and broadcasts "ad_up", which the
 * receiver turns into a price and state refresh through messageHandler.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.funcamerafunsnap.py.R;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.billing.manager.BillingManager;
import com.obsavel.billing.util.BillingHelper;
import com.obsavel.billing.util.ProductDetails;
import com.obsavel.videoeditor.AdResponseCache;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.PopupUtils;
import com.obsavel.videoeditor.tool.PrivilegeChecker;
import com.obsavel.videoeditor.tool.ScreenUtils;
import com.obsavel.videoeditor.util.DialogUtils;
import com.obsavel.videoeditor.util.NetworkUtil;

import org.json.JSONObject;

/**
 * 功能：Google新用户版本订阅促销弹窗界面
 */
public class GoogleNewUserVipDialog extends BaseActivity {

    /**
     * Assigned to this activity in onCreate and again at the start of onActivityResult; analytics,
     * dialogs, receiver registration and PrivilegeChecker calls all go through it.
     */
    private Context mContext;

    /**
     * Root background area whose height adjustLayoutSizes sets as a fraction of the screen height.
     */
    private RelativeLayout dialogLayout;

    private RelativeLayout backLayout;

    /**
     * 购买月会员
     */
    private RelativeLayout purchaseMonthLayout;

    /**
     * 购买年会员
     */
    private RelativeLayout purchaseYearLayout;

    /**
     * 购买永久会员
     */
    private RelativeLayout purchaseForeverLayout;

    /**
     * 定价文字
     */
    private TextView tvYearPrice;

    /**
     * 定价文字
     */
    private TextView tvForeverPrice;

    /**
     * 会员设计图
     */
    private ImageView vipImage;

    /**
     * 价格列表
     */
    private BillingHelper billingHelper;

    /**
     * 普通按钮布局
     */
    private RelativeLayout buyButtonLayout;

    /**
     * 半年文字
     */
    private TextView halfYearTimeText;

    /**
     * 包年文字
     */
    private TextView yearTimeText;

    /**
     * "免费试用"文字
     */
    private TextView freeTrialText;

    /**
     * "购买成功"按钮
     */
    private TextView buySuccessText;

    /**
     * "会员引导"图片
     */
    private ImageView vipGuideImage;

    /**
     * "订阅流程中转"Dialog
     */
    private Dialog initiateDialog;

    /**
     * 会员购买类型：月会员，年会员，永久会员
     */
    private int purchaseType = 0;

    /**
     * 下载成功对话框
     */
    private Dialog downloadDialog = null;

    /**
     * 去gp下载资源对话框
     */
    private Dialog gpDownloadDialog = null;

    /**
     * Created on the activity's thread, so refreshes queued from the receiver touch the views
     * there. Only message 0 re-reads prices and then re-checks membership, in that order, because
     * updateVipState needs the billingHelper that refreshPrices stores; other what values are
     * ignored.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                refreshPrices();
                updateVipState();
            }
            return false;
        }
    });

    /**
     * 广播接收器
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action makes the String switch throw NullPointerException; the catch also
            // covers failures in the branches, so a bad broadcast only prints a stack trace.
            try {
                //获取Action
                switch (intent.getAction()) {
                    case "home_google_play_up":
                    // Refreshes are queued as message 0 rather than run inline. onActivityResult
                    // sends "ad_up" itself after a purchase, so this screen updates its own prices
                    // and state through this path too.
                    case "ad_up"://刷新价格与会员状态
                        LogUtil.debug("googletest", "UP_NEW_IMG==" + "AD_UP_LIST_ITEM");
                        messageHandler.sendEmptyMessage(0);
                        break;
                    // Any feature-download success dismisses downloadDialog if it is showing.
                    // Registered actions not listed here, such as "download_adjust" and
                    // "download_scroll_text", reach the default branch and do nothing.
                    case "download_remove_water"://下载去除水印成功
                    case "download_export_1080p"://下载高级分辨率
                    case "download_export_gif"://下载gif导出
                    case "download_export_mosaic"://下载马赛克
                    case "download_voice_effects"://下载配音
                    case "download_use_10_effects"://下载10种特效
                    case "download_face_pro"://下载美容
                    case "download_4k_pro"://下载4k
                    case "download_custom_water"://下载自定义水印
                    case "download_pip"://下载画中画
                    case "download_custom_cover"://下载自定义封面
                    case "download_pro_material"://下载高级素材
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        break;
                    // A showing dialog is dismissed before a new one is built, so two do not
                    // stack. The new dialog is stored in both fields, so a later download_*
                    // broadcast dismisses it as well.
                    case "ad_download_to_gp"://显示去gp下载资源对话框
                        if (gpDownloadDialog != null && gpDownloadDialog.isShowing()) {
                            gpDownloadDialog.dismiss();
                        }
                        String msg3 = String.format(getString(R.string.gp_down_success_dialog_3),
                                context.getResources().getString(R.string.app_name));
                        downloadDialog = gpDownloadDialog = DialogUtils.createDownloadSuccessDialog(context,
                                getString(R.string.gp_down_success_dialog_title),
                                msg3, true, false, "back_show");
                        break;
                    // Closing the material ad ends this screen after a toast.
                    case "close_pro_material_screen_ad"://主动点击关闭素材广告
                        PopupUtils.showToast(getString(R.string.toast_finish_ad));
                        finish();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //淡入淡出
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        // The layout must be set before initViews looks up views. initViews must run before
        // adjustLayoutSizes and setClickListeners, which dereference the fields it fills.
        setContentView(R.layout.activity_google_new_user_vip_dialog);
        mContext = this;

        // 初始化View
        initViews();
        // 调整布局
        adjustLayoutSizes();
        // 设置点击监听
        setClickListeners();

        // Prices and membership are applied once here; later changes arrive through the receiver
        // registered next.
        refreshPrices();

        updateVipState();

        registerActionReceiver();

        //不再展示原生广告
        AdResponseCache.setShowAd(this, false);
        // Analytics event recorded each time this screen is created.
        MobclickAgent.onEvent(mContext,"SUBSCRIBE_SHOW","purchase_type:新用户订阅促销");
    }

    /**
     * 布局调整
     */
    private void adjustLayoutSizes() {

        // Every size below is derived from the screen height in pixels reported by ScreenUtils.
        int mScreenHeight = ScreenUtils.getScreenHeight(this);
        LogUtil.info("GoogleNewUserVipDialog","---------mScreenHeight=="+mScreenHeight);
        //背景区高度
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();

        // Only a height of exactly 800 gets the 5/6 area and smaller price and period text; with
        // integer math 800*5/6 = 666. Any other height uses 3/4, for example 1920*3/4 = 1440.
        if(mScreenHeight == 800){
            params.height = mScreenHeight*5/6;
            tvYearPrice.setTextSize(14);
            halfYearTimeText.setTextSize(10);
            tvForeverPrice.setTextSize(14);
            yearTimeText.setTextSize(10);
        }else{
            params.height = mScreenHeight*3/4;
        }
        dialogLayout.setLayoutParams(params);

        //图片 按宽缩放4：9
        final ViewGroup.LayoutParams params1 = vipImage.getLayoutParams();
        // The image width is unknown until layout, so its height is set in a global layout
        // listener.
        ViewTreeObserver vto = vipImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first stops the setLayoutParams call below, which
                        // triggers another layout pass, from running this callback again.
                        vipImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int width = vipImage.getWidth();

                        LogUtil.info("GoogleNewUserVipDialog","params1=="+vipImage.getWidth());
                        // The height is 4/9 of the measured width with integer division; for
                        // example, a width of 1080 gives 480.
                        params1.height = width*4/9;
                        vipImage.setLayoutParams(params1);
                    }
                });

        //底部3个布局 按钮高度为屏幕高度的1/15
         ViewGroup.LayoutParams params2 = purchaseYearLayout.getLayoutParams();

        // For example, 1920/15 = 128 pixels and 800/15 = 53 pixels.
        params2.height = mScreenHeight/15;

        // One LayoutParams object, taken from the year button, is given to all three buttons, so
        // they share one height and any later change to it affects every button.
        purchaseYearLayout.setLayoutParams(params2);
        purchaseForeverLayout.setLayoutParams(params2);
        purchaseMonthLayout.setLayoutParams(params2);

    }

    /**
     * 设置监听
     */
    private void setClickListeners() {

        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the back button gets the same fade exit as the
                // system back key.
                onBackPressed();
            }
        });

        //购买月会员
        purchaseMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Play is ready, start purchasing.
                if (NetworkUtil.isNetworkAvailable(mContext) && VideoEditorApplication.isBillingSupported()) {
                    // Purchase pro: subscribe to 1 month
                    purchaseType = 0;
                    // purchaseType is set before the purchase starts so onActivityResult can
                    // attribute a failure to this product; unlike year and forever, a month click
                    // logs no click event.
                    startPurchase("videoshow.month.3", "subs");
                } else {
                    // Without a network or billing support no purchase starts, and the shared
                    // initiate dialog is shown instead.
                    showInitiateDialog();
                }
            }
        });

        //购买年会员
        purchaseYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Play is ready, start purchasing.
                if (NetworkUtil.isNetworkAvailable(mContext) && VideoEditorApplication.isBillingSupported()) {
                    // Purchase pro: subscribe to 12 month
                    purchaseType = 1;
                    MobclickAgent.onEvent(mContext, "SUBSCRIBE_SHOW_CLICK_PURCHAS_YEAR",
                            "促销界面");

                    startPurchase("videoshow.year.new", "subs");
                } else {
                    showInitiateDialog();
                }
            }
        });

        //购买永久会员
        purchaseForeverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Play is ready, start purchasing.
                if (NetworkUtil.isNetworkAvailable(mContext) && VideoEditorApplication.isBillingSupported()) {
                    // Purchase pro: forever pro
                    purchaseType = 2;
                    MobclickAgent.onEvent(mContext, "SUBSCRIBE_SHOW_CLICK_PURCHAS_FOREVER",
                            "促销界面");
                    // The two subscriptions pass the "subs" type, while the permanent purchase
                    // passes "inapp".
                    startPurchase("videoshow.vip.new1", "inapp");
                } else {
                    showInitiateDialog();
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);// 返回
        //底部3个购买按钮
        purchaseYearLayout = (RelativeLayout) findViewById(R.id.rl_purchase_year);
        purchaseMonthLayout = (RelativeLayout) findViewById(R.id.rl_purchase_month);
        purchaseForeverLayout = (RelativeLayout) findViewById(R.id.rl_purchase_forever);
        //定价
        tvYearPrice = (TextView) findViewById(R.id.tv_year_price);
        tvForeverPrice = (TextView) findViewById(R.id.tv_forever_price);
        //图片
        vipImage = (ImageView) findViewById(R.id.iv_google_vip);
        //普通按钮布局
        buyButtonLayout = (RelativeLayout) findViewById(R.id.rl_vip_buy_btn);
        //半年文字
        halfYearTimeText = (TextView) findViewById(R.id.tv_vip_time_half_year);
        //包年文字
        yearTimeText = (TextView) findViewById(R.id.tv_vip_time_year);
        //"免费试用"文字
        freeTrialText = (TextView) findViewById(R.id.tv_google_free_trial);
        //"购买成功"按钮
        buySuccessText = (TextView) findViewById(R.id.tv_vip_buy_success);
        //"会员引导"图片
        vipGuideImage = (ImageView) findViewById(R.id.iv_google_vip_guide);
        //背景区
        dialogLayout = (RelativeLayout) findViewById(R.id.rl_vip_dialog_for_one);

        // The free-trial label joins two string resources with no separator between them. The
        // half-year label shows a fixed "12 " followed by the months string.
        freeTrialText.setText(getString(R.string.free)+getString(R.string.trial));
        halfYearTimeText.setText("12 "+getString(R.string.months));
    }

    /**
     * "订阅流程中转"Dialog
     */
    private void showInitiateDialog() {
        //统计
        MobclickAgent.onEvent(mContext, "PURCHASE_SHOW_INITIATE_WINDOW", "主订阅页面");
        // The dialog is built lazily on the first call and reused afterwards; the analytics event
        // is logged on every call.
        if (initiateDialog == null) {
            initiateDialog = DialogUtils.createInitiateDialog(mContext, true,
                    null,
                    null, null);
        }
        initiateDialog.show();
    }

    /**
     * 发起购买，结果通过Handler提示
     */
    private void startPurchase(String id, String skuType) {
        // A new Handler is made for each purchase, and BillingManager reports through its what
        // codes. Every code is logged, but only 1001 shows an init-failure toast and 1 a success
        // toast.
        BillingManager.getInstance().purchase(GoogleNewUserVipDialog.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil.debug("googleplay", msg.what + "");
                switch (msg.what) {
                    case 1001:
                        PopupUtils.showToast("Google Play init failed,please try it again", Toast.LENGTH_LONG);
                        break;
                    case 1:
                        PopupUtils.showToast("购买成功", Toast.LENGTH_LONG);
                        break;
                    default:
                        break;
                }

            }
        }, id, skuType);
    }

    // Refresh the price text of the purchase buttons from the loaded product details.
    private void refreshPrices() {

        // billingHelper stays null until BillingManager has one. Returning early leaves the
        // layout's default price text and also makes updateVipState skip its check.
        billingHelper = BillingManager.getInstance().billingHelper;
        if (billingHelper == null) {
            return;
        }

        // getSkuDetails are the localized subscription prices listed at Google Play
        ProductDetails monthProductDetails = billingHelper.getSkuDetails("videoshow.month.3");

        // Each label shows the localized price and the product title joined by a space; when a
        // SKU's details are not loaded, its label keeps its current text.
        ProductDetails yearProductDetails = billingHelper.getSkuDetails("videoshow.year.new");
        if (yearProductDetails != null) {
            tvYearPrice.setText(yearProductDetails.getPrice() + " " + yearProductDetails.getTitle());
        }

        ProductDetails permanentProductDetails = billingHelper.getSkuDetails("videoshow.vip.new1");
        if (permanentProductDetails != null) {
            tvForeverPrice.setText(permanentProductDetails.getPrice() + " " + permanentProductDetails.getTitle());
        }

        billingHelper = BillingManager.getInstance().billingHelper;
    }

    private void updateVipState() {

        // Membership is checked only after refreshPrices has stored billingHelper, so callers run
        // refreshPrices first, as onCreate and messageHandler do.
        if (billingHelper == null) {
            return;
        }

        //如果已经购买则不再显示购买区域
        if (PrivilegeChecker.isForeverVip(mContext) || PrivilegeChecker.isSubscribed(mContext)) {
            showVipPurchasedState();
        }
    }

    /**
     * 展示会员已购买状态
     */
    private void showVipPurchasedState() {
        //隐藏普通按钮
        buyButtonLayout.setVisibility(View.GONE);
        //显示已订阅按钮
        buySuccessText.setVisibility(View.VISIBLE);
        //隐藏底部引导
        vipGuideImage.setVisibility(View.GONE);
    }

    /**
     * 注册广播监听器
     */
    private void registerActionReceiver() {
        //创建一个意图过滤器
        IntentFilter filter = new IntentFilter();
        //添加过滤条件
        filter.addAction("home_google_play_up");
        // The filter covers the refresh actions, the feature-download actions, the GP-download
        // action and the ad-close action. They are registered on the activity context, which is
        // why onDestroy must unregister them.
        filter.addAction("ad_up");
        filter.addAction("download_pro_material");//下载高级素材成功
        filter.addAction("download_remove_water");
        filter.addAction("download_export_1080p");  //下载导出分辨率成功
        filter.addAction("download_export_gif");  //下载导出gif成功
        filter.addAction("download_export_mosaic");   //下载导出马赛克成功
        filter.addAction("download_voice_effects");  //下载导出声音成功
        filter.addAction("download_use_10_effects"); //下载10种特效成功
        filter.addAction("download_face_pro"); // 下载美容成功
        filter.addAction("download_4k_pro"); // 下载4k导出成功
        filter.addAction("download_adjust");
        filter.addAction("download_scroll_text"); // 下载滚动字幕成功
        filter.addAction("download_custom_water"); // 下载自定义水印成功
        filter.addAction("download_pip"); //下载画中画
        filter.addAction("download_custom_cover"); // 下载自定义封面成功
        filter.addAction("ad_download_to_gp"); // 原生广告下载广告成功
        filter.addAction("close_pro_material_screen_ad");//主动点击关闭素材资源原生广告
        //注册广播
        mContext.registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example if onCreate failed before registering. The catch lets
            // destruction continue.
            mContext.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mContext is reset before use because the analytics events, PrivilegeChecker calls and
        // broadcast below all go through it.
        mContext = this;
        if (mContext == null) mContext = VideoEditorApplication.getInstance();

        // A result with no Intent ends handling here without logging any failure event.
        if (data == null) {
            return;
        }

        // Process data from Google Play Activity onActivityResult().
        if (requestCode == 1001) {
            String purchaseData = null;
            // -1 is the default when RESPONSE_CODE is absent, and the else branch below treats it
            // as a failure.
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            // A response code of 0 indicates the purchase was successful.
            if (responseCode == 0) {

                try {
                    // Malformed purchase data, or data lacking productId or purchaseState, throws
                    // into the catch, which logs a failure event chosen by purchaseType.
                    JSONObject json = new JSONObject(purchaseData);
                    String sku = json.getString("productId");
                    int state = json.getInt("purchaseState");

                    // Each SKU branch requires purchaseState 0. The success dialog gets 1, 2 or 3
                    // for the month, year and permanent branches, and only the permanent branch
                    // sets the forever flag instead of the subscribed flag.
                    if (sku.equals("videoshow.month.3") && state == 0) {
                        LogUtil.debug("GoogleNewUserVipDialog", "========购买成功========");
                        if (VideoEditorApplication.getInstance().isFirstLaunch()) {
                            MobclickAgent.onEvent(mContext, "SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS",
                                    "first_show:1month");
                        }
                        //隐藏普通按钮
                        //显示已订阅按钮
                        //隐藏底部引导
                        showVipPurchasedState();
                        PrivilegeChecker.setSubscribed(mContext, true);

                        // The success dialog needs a live window, so it is skipped when the
                        // activity is finishing or destroyed.
                        if (!isFinishing() && !VideoEditorApplication.isActivityDestroyed(this)) {
                            DialogUtils.createPurchaseSuccessDialog(GoogleNewUserVipDialog.this, 1, true, null).show();
                        }

                    } else if (sku.equals("videoshow.year.new") && state == 0) {
                        LogUtil.debug("GoogleNewUserVipDialog", "========购买成功========");
                        if (VideoEditorApplication.getInstance().isFirstLaunch()) {
                            MobclickAgent.onEvent(mContext, "SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS",
                                    "first_show:12months");
                        }
                        //隐藏普通按钮
                        //显示已订阅按钮
                        //隐藏底部引导
                        showVipPurchasedState();
                        PrivilegeChecker.setSubscribed(mContext, true);
                        if (!isFinishing() && !VideoEditorApplication.isActivityDestroyed(this)) {
                            DialogUtils.createPurchaseSuccessDialog(GoogleNewUserVipDialog.this, 2, true, null).show();
                        }
                    } else if (sku.equals("videoshow.vip.new1") && state == 0) {
                        LogUtil.debug("GoogleNewUserVipDialog", "========永久购买成功========");
                        if (VideoEditorApplication.getInstance().isFirstLaunch()) {
                            MobclickAgent.onEvent(mContext, "SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS",
                                    "first_show:Forever");
                        }

                        //隐藏普通按钮
                        //显示已订阅按钮
                        //隐藏底部引导
                        showVipPurchasedState();
                        PrivilegeChecker.setForeverVip(mContext, true);

                        if (!isFinishing() && !VideoEditorApplication.isActivityDestroyed(this)) {
                            DialogUtils.createPurchaseSuccessDialog(GoogleNewUserVipDialog.this, 3, true, null).show();
                        }
                    }

                    // This checks the stored flags rather than the branch taken, so it also
                    // broadcasts when a membership existed before. The broadcast reaches this
                    // activity's own receiver as well as other screens listening for "ad_up".
                    if (PrivilegeChecker.isSubscribed(mContext) || PrivilegeChecker.isForeverVip(mContext)) {
                        // 发送不显示首页广告升级广播
                        LogUtil.debug("GoogleNewUserVipDialog", "AD_UP_LIST_ITEM");
                        Intent intent = new Intent("ad_up");
                        mContext.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug("GoogleNewUserVipDialog", "====e====Failed to purchase========");
                    // purchaseType keeps its default 0 until a button is clicked, so failures
                    // count as month failures unless year or forever was chosen.
                    if (purchaseType == 0) {
                        // 购买失败，当前界面主订阅页面购买月
                        MobclickAgent.onEvent(mContext, "SUB_PAGE_SUBSCRIBE_MONTH_FAIL",
                                "主订阅页面:Failed to parse purchase data.");
                    } else if (purchaseType == 1) {
                        // 购买失败，当前界面主订阅页面购买年
                        MobclickAgent.onEvent(mContext, "SUB_PAGE_SUBSCRIBE_YEAR_FAIL",
                                "主订阅页面:Failed to parse purchase data.");
                    } else if (purchaseType == 2) {
                        // 购买失败，当前界面主订阅页面购买永久
                        MobclickAgent.onEvent(mContext, "SUB_PAGE_PURCHASE_FAIL",
                                "主订阅页面:Failed to parse purchase data.");
                    }
                }
            } else {
                // statistics 购买失败;
                if (purchaseType == 0) {
                    // 购买失败，当前界面主订阅页面购买月
                    MobclickAgent.onEvent(mContext, "SUB_PAGE_SUBSCRIBE_MONTH_FAIL",
                            "主订阅页面-resultCode:" + resultCode +
                                    "==responseCode:" + responseCode);
                } else if (purchaseType == 1) {
                    // 购买失败，当前界面主订阅页面购买年
                    MobclickAgent.onEvent(mContext, "SUB_PAGE_SUBSCRIBE_YEAR_FAIL",
                            "主订阅页面:Failed to parse purchase data.");
                } else if (purchaseType == 2) {
                    // 购买失败，当前界面主订阅页面购买永久
                    MobclickAgent.onEvent(mContext, "SUB_PAGE_PURCHASE_FAIL",
                            "主订阅页面:Failed to parse purchase data.");
                }
            }
        }
    }

    /**
     * Back
     */
    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so the fade animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }
}
