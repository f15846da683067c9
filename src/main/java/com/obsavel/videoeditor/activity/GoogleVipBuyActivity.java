/*
 * Shows a VIP purchase screen offering monthly and yearly subscriptions and a one-time lifetime
 * purchase through BillingManager. It fills prices from the shared inventory and hides the buy
 * area once PrivilegeChecker reports a VIP. onCreate reads the "type_key" extra, which picks the
 * analytics label, then builds and sizes the views, wires clicks, refreshes state and registers a
 * broadcast receiver that onDestroy unregisters. A purchase result comes back in onActivityResult
 * as JSON; a success records the privilege, shows a success dialog and broadcasts "ad_up", which
 * this activity's own receiver turns into another refresh through refreshHandler. Restores report
 * through purchaseHandler, whose message codes set the subscription or lifetime flags.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.obsavel.billing.util.Inventory;
import com.obsavel.billing.util.SkuDetails;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.PrivilegeChecker;
import com.obsavel.videoeditor.tool.ScreenUtils;
import com.obsavel.videoeditor.tool.PopupUtils;
import com.obsavel.videoeditor.util.DialogUtils;
import com.obsavel.videoeditor.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoogleVipBuyActivity extends BaseActivity {

	/**
	 * Which button started the last purchase: 0 month, 1 year, 2 lifetime. Click handlers set it
	 * just before startPurchase, and onActivityResult reads it only on failure to choose the
	 * analytics event name.
	 */
	private int purchaseType = 0;
	private Context context;
	private RelativeLayout backLayout;
	private RelativeLayout buyButtonLayout;
	private RelativeLayout yearPurchaseLayout;
	private RelativeLayout monthPurchaseLayout;
	private RelativeLayout foreverPurchaseLayout;
	private TextView adsRestoreView;
	private TextView yearPriceText;
	private TextView foreverPriceText;
	private TextView buySuccessText;
	private TextView freeTrialText;
	private TextView halfYearText;
	private TextView yearTimeText;
	private ImageView vipImage,guideImage;
	private ProgressDialog progressDialog;

	private Dialog purchaseDialog;
	private Dialog successDialog = null;
	/**
	 * When "ad_download_to_gp" is handled, this and successDialog are set to the same dialog, so
	 * either field can dismiss it.
	 */
	private Dialog adDialog = null;
	private Inventory inventory;
	private boolean initialized = false;
    /**
     * Null when the intent has no "type_key" extra, so every comparison below checks for null
     * first.
     */
    private String type = "";
    /**
     * Built while the activity is constructed on the main thread, so message 0 from the broadcast
     * receiver runs refreshPurchaseState on that thread.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                refreshPurchaseState();
            }
            return false;
        }
    });

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_vip_buy);
		context = this;
		initialized = true;
        type = getIntent().getStringExtra("type_key");
		initViews();
		adjustLayout();
		bindListeners();
		// The inventory may not be loaded yet, in which case both refresh steps return early; a
		// later "ad_up" broadcast refreshes again.
		refreshPurchaseState();
		registerPurchaseReceiver();
        trackEvent("SUBSCRIBE_SHOW","");
	}

    /**
     * Sends an event only for six known type values, with a fixed label prefix joined to
     * eventtype. For example, type "ex1080p" with eventtype "" sends the label "export_1080p". A
     * null or other type, or disabled analytics, sends nothing.
     */
    private void trackEvent(String name ,String eventtype){
        if (!VideoEditorApplication.getInstance().isAnalyticsEnabled()) return;
        if (type!=null){
            if (type.equalsIgnoreCase("home_vip")) {
                MobclickAgent.onEvent(context, name, "home" + eventtype);
            } else if (type.equalsIgnoreCase("ex1080p")) {
                MobclickAgent.onEvent(context, name, "export_1080p" + eventtype);
            } else if (type.equalsIgnoreCase("exgif")) {
                MobclickAgent.onEvent(context, name, "export_gif" + eventtype);
            } else if (type.equalsIgnoreCase("mosaic")) {
                MobclickAgent.onEvent(context,name, "mosaic" + eventtype);
            } else if (type.equalsIgnoreCase("promaterials")) {
                MobclickAgent.onEvent(context, name, "pro_materials" + eventtype);
            } else if (type.equalsIgnoreCase("watermaker")) {
                MobclickAgent.onEvent(context, name, "watermaker" + eventtype);
            }
        }
    }

	private void bindListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		monthPurchaseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// True means the device is offline or billing is unsupported and the subscribe
				// dialog is already shown, so no purchase starts.
				if (checkAdsOrShowDialog())
					return;
				// Set before the purchase so that a failed result in onActivityResult is logged
				// under the monthly event.
				purchaseType = 0;
				startPurchase("videoshow.month.3", "subs");
			}
		});
		yearPurchaseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkAdsOrShowDialog())
					return;
				purchaseType = 1;
				startPurchase("videoshow.year.3", "subs");

			}
		});
		foreverPurchaseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkAdsOrShowDialog())
					return;
				purchaseType = 2;
				// Lifetime is a one-time "inapp" product, while the other two buttons request
				// "subs" products.
				startPurchase("videoshow.vip.1", "inapp");

			}
		});
		adsRestoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same network and billing precondition as checkAdsOrShowDialog. The
				// progress dialog opened here is dismissed by purchaseHandler when any reply
				// arrives.
				if (NetworkUtil.isNetworkAvailable(context)
						&& VideoEditorApplication.isBillingSupported()) {
                    trackEvent("SUBSCRIBE_SHOW_CLICK_RESTORE","");
					progressDialog = ProgressDialog.show(
							context, "",
							getString(R.string.remove_ads_checking));
					BillingManager.getInstance().restorePurchases(purchaseHandler, GoogleVipBuyActivity.this);
				} else {
					showSubscribeDialog();
				}

			}
		});

		// Debug builds: long press consumes the owned consumable purchases
		vipImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// For each SKU in BillingManager.consumableSkus that appears in the inventory's
				// purchase map, the purchase is consumed, after a toast shows the map size.
				// Returning false leaves the long press unconsumed.
				if (Tools.isDebugEnabled(context)) {
					if (inventory != null) {
						PopupUtils.showToast("商品消耗 = "
								+ inventory.getPurchaseMap().size(), Toast.LENGTH_LONG);
						for (int i = 0; i < BillingManager.consumableSkus.length; i++) {
							if (inventory
									.getPurchaseMap().containsKey(BillingManager.consumableSkus[i])) {
								BillingManager.getInstance().consume(
										inventory
												.getPurchaseMap().get(
														BillingManager.consumableSkus[i]));
							}
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Returns false when a purchase may proceed, so callers return early on true.
	 */
	private boolean checkAdsOrShowDialog() {
		if (NetworkUtil.isNetworkAvailable(context)
				&& VideoEditorApplication.isBillingSupported()) {

			return false;
		} else {

			showSubscribeDialog();
			return true;
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		adsRestoreView = (TextView) findViewById(R.id.tv_ads_restore);
		yearPurchaseLayout = (RelativeLayout) findViewById(R.id.rl_purchase_year);
		monthPurchaseLayout = (RelativeLayout) findViewById(R.id.rl_purchase_month);
		foreverPurchaseLayout = (RelativeLayout) findViewById(R.id.rl_purchase_forever);
		yearPriceText = (TextView) findViewById(R.id.tv_year_price);
		foreverPriceText = (TextView) findViewById(R.id.tv_forever_price);
		freeTrialText = (TextView) findViewById(R.id.tv_google_free_trial);
		buySuccessText = (TextView) findViewById(R.id.tv_vip_buy_success);
		halfYearText = (TextView) findViewById(R.id.tv_vip_time_half_year);
		buyButtonLayout = (RelativeLayout) findViewById(R.id.rl_vip_buy_btn);
		vipImage = (ImageView) findViewById(R.id.iv_google_vip);
		yearTimeText = (TextView) findViewById(R.id.tv_vip_time_year);
		guideImage = (ImageView) findViewById(R.id.iv_google_vip_guide);
		// The half-year label is built in code as "12 " plus the localized months string,
		// overriding the layout text.
		halfYearText.setText("12 " + getString(R.string.months));
		freeTrialText.setText(getString(R.string.free)
				+ getString(R.string.trial));

	}

	/**
	 * All sizes derive from screen height. For example, a height of 1920 makes the buy area 640
	 * and each purchase row 128. An image 1080 wide becomes 480 high.
	 */
	private void adjustLayout() {
		final int height = ScreenUtils.getScreenHeight(GoogleVipBuyActivity.this);
		LogUtil.info("GoogleVipBuyActivity", "---------mScreenHeight==" + height);
		ViewGroup.LayoutParams layoutParams;
		layoutParams = buyButtonLayout.getLayoutParams();
		layoutParams.height = height / 3;
		buyButtonLayout.setLayoutParams(layoutParams);

		final ViewGroup.LayoutParams params1 = vipImage.getLayoutParams();
		// The image width is only known after layout, so a global layout listener reads it. The
		// listener removes itself on first call to run once, because setLayoutParams triggers
		// another layout pass.
		vipImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						vipImage.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						int width = vipImage.getWidth();
						LogUtil.info("GoogleVipBuyActivity", "params1=="
								+ width);
						params1.height = (width * 4) / 9;
						vipImage.setLayoutParams(params1);

					}
				});

		// One LayoutParams object is shared by all three purchase rows, so changing its height
		// later changes every row.
		layoutParams = yearPurchaseLayout.getLayoutParams();
		layoutParams.height = height / 15;
		yearPurchaseLayout.setLayoutParams(layoutParams);
		foreverPurchaseLayout.setLayoutParams(layoutParams);
		monthPurchaseLayout.setLayoutParams(layoutParams);

		// Smaller text applies only when the height is exactly 800; any other height keeps the
		// layout sizes.
		if (height == 800) {
			yearPriceText.setTextSize(14.0f);
			halfYearText.setTextSize(10.0f);
			foreverPriceText.setTextSize(14.0f);
			yearTimeText.setTextSize(10.0f);
		}
	}

	private void showSubscribeDialog() {
		MobclickAgent.onEvent(context, "PURCHASE_SHOW_INITIATE_WINDOW",
				"主订阅页面");
		// Created lazily on first need and reused for later shows.
		if (purchaseDialog == null) {
			purchaseDialog = DialogUtils.createInitiateDialog(context, true, null,
					null, null);
		}
		purchaseDialog.show();
	}

	private void startPurchase(String prodId, String prodType) {
		// This handler only toasts for codes 1 and 1001. The actual purchase outcome is handled in
		// onActivityResult.
		BillingManager.getInstance().purchase(GoogleVipBuyActivity.this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				LogUtil.debug("googleplay", msg.what + "");
				switch (msg.what) {
				case 1:
					PopupUtils.showToast("Google Play success",
							Toast.LENGTH_LONG);
					break;

				case 1001:
					PopupUtils.showToast("Google Play init failed,please try it again", Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			}
		}, prodId, prodType);
	}

	private void refreshPurchaseState() {
		loadInventoryPrices();
		checkPurchaseStatus();
	}

	/**
	 * Reads the inventory cached on the BillingManager singleton. When it is null, the price texts
	 * keep their layout defaults. Each price is shown as price, a space, then the product title.
	 */
	private void loadInventoryPrices() {
		inventory = BillingManager.getInstance().inventory;
        if (inventory==null)return;
		inventory.getSkuDetails("videoshow.month.3");
		SkuDetails yearDetails = inventory.getSkuDetails("videoshow.year.3");
		if (yearDetails != null) {
			yearPriceText.setText(yearDetails.getPrice() + " " + yearDetails.getTitle());
		}
		SkuDetails foreverDetails = inventory.getSkuDetails("videoshow.vip.1");
		if (foreverDetails != null) {
			foreverPriceText.setText(foreverDetails.getPrice() + " " + foreverDetails.getTitle());
		}

		inventory = BillingManager.getInstance().inventory;
	}

	/**
	 * Skips the check while the inventory is unloaded, so the purchased UI appears only after
	 * billing data exists, even if the privilege flags are already set.
	 */
	private void checkPurchaseStatus() {
        if (inventory==null)return;
		boolean hasVip = PrivilegeChecker.isForeverVip(context) || PrivilegeChecker.isSubscribed(context);
		if (hasVip)
			showPurchasedUi();
	}

	/**
	 * One-way change: nothing in this activity makes the buy area visible again.
	 */
	private void showPurchasedUi() {
		buyButtonLayout.setVisibility(View.GONE);
		buySuccessText.setVisibility(View.VISIBLE);
        guideImage.setVisibility(View.GONE);
	}

	/**
	 * The receiver is registered on the activity itself and must be unregistered in onDestroy. It
	 * handles refresh, close and dialog actions.
	 */
	private void registerPurchaseReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("home_google_play_up");
		filter.addAction("ad_up");
		filter.addAction("download_pro_material");
		filter.addAction("download_remove_water");
		filter.addAction("download_export_1080p");
		filter.addAction("download_export_gif");
		filter.addAction("download_export_mosaic");
		filter.addAction("download_voice_effects");
		filter.addAction("download_use_10_effects");
		filter.addAction("download_face_pro");
		filter.addAction("download_4k_pro");
		filter.addAction("download_adjust");
		filter.addAction("download_scroll_text");
		filter.addAction("download_custom_water");
		filter.addAction("download_pip");
		filter.addAction("download_custom_cover");
		filter.addAction("ad_download_to_gp");
		filter.addAction("close_pro_material_screen_ad");
		context.registerReceiver(purchaseReceiver, filter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws if the receiver is not registered, so the failure is caught
		// and logged.
		try {
			context.unregisterReceiver(purchaseReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only on a real finish, not a configuration change, is the ad dialog dismissed and
		// cleared.
		if (isFinishing()) {
			if (adDialog != null && adDialog.isShowing()) {
				adDialog.dismiss();
				adDialog = null;
			}
		}
	}

	/**
	 * Restore results: 0 marks a subscription and refreshes, 1 marks lifetime VIP and refreshes
	 * without a toast, 2 reports failure, 100 reports an init failure. Any message first closes
	 * the progress dialog.
	 */
	private Handler purchaseHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				PopupUtils.showToast(getString(R.string.remove_ads_checking_succeed),
						Toast.LENGTH_LONG);
				PrivilegeChecker.setSubscribed(context, true);
				refreshPurchaseState();
				break;
			case 1:
				PrivilegeChecker.setForeverVip(context, true);
				refreshPurchaseState();
				break;
			case 2:
				PopupUtils.showToast(getString(R.string.remove_ads_checking_failed),
						Toast.LENGTH_LONG);
				break;
			case 100:
				PopupUtils.showToast("Google Play init failed,please try it again", Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
			return false;
		}
	});

	private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A switch on a null action string throws NullPointerException, which the
				// surrounding catch logs.
				switch (intent.getAction()) {
				case "ad_up":
				case "home_google_play_up":
					LogUtil.debug("googletest",
							"UP_NEW_IMG==" + "AD_UP_LIST_ITEM");
					// The refresh is posted to refreshHandler instead of being run directly in
					// onReceive.
					refreshHandler.sendEmptyMessage(0);
					break;
				case "close_pro_material_screen_ad":
					PopupUtils.showToast(getString(R.string.toast_finish_ad));
					GoogleVipBuyActivity.this.finish();
					break;
				case "download_pip":
				case "download_remove_water":
				case "download_export_1080p":
				case "download_export_gif":
				case "download_export_mosaic":
				case "download_pro_material":
				case "download_voice_effects":
				case "download_use_10_effects":
				case "download_face_pro":
				case "download_4k_pro":
				case "download_custom_cover":
				case "download_custom_water":
					if (successDialog != null && successDialog.isShowing()) {
						successDialog.dismiss();
					}
					break;
				case "ad_download_to_gp":
					if (adDialog != null && adDialog.isShowing()) {
						adDialog.dismiss();
					}
					String gpDownSuccess = String.format(
							getString(R.string.gp_down_success_dialog_3), context
									.getResources().getString(R.string.app_name));
					// Any earlier ad dialog was dismissed just above, so only one success dialog
					// is showing. Storing it in both fields lets the download_* actions dismiss it
					// too.
					successDialog = adDialog = DialogUtils.createDownloadSuccessDialog(
							context,
							getString(R.string.gp_down_success_dialog_title),
							gpDownSuccess, true, false, "back_show");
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        context = this;
        if (context==null)context = VideoEditorApplication.getInstance();
        if (data == null) return;
		String purchaseData = null;
		switch (requestCode) {
		// Only request code 1001 is handled. A missing "RESPONSE_CODE" defaults to -1 and takes
		// the failure branch.
		case 1001:
			int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (responseCode == 0) {

				try {
					// Unparsable data or missing "productId" or "purchaseState" fields throw
					// JSONException and go to the failure catch below.
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					int purchaseState = jo.getInt("purchaseState");
                    // Selects the success dialog variant: 1 month, 2 year, 3 lifetime. An unknown
                    // SKU or a nonzero purchaseState sets no flag and keeps 1.
                    int successPayType = 1 ;
					if (sku.equals("videoshow.month.3") && purchaseState == 0) {
						LogUtil.debug("GoogleVipBuyActivity",("========购买成功========"));
                        trackEvent("SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS","purchase_time:1Months");
						PrivilegeChecker.setSubscribed(context,true);
                        successPayType = 1;
					} else if (sku.equals("videoshow.year.3") && purchaseState == 0) {
						LogUtil.debug("GoogleVipBuyActivity",("========购买成功========"));
                        trackEvent("SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS","purchase_time:12Months");
                        PrivilegeChecker.setSubscribed(context,true);
                        successPayType = 2;
					} else if (sku.equals("videoshow.vip.1") && purchaseState == 0) {
                        LogUtil.debug("GoogleVipBuyActivity",("========永久购买成功========"));
                        trackEvent("SUBSCRIBE_SHOW_CLICK_PURCHAS_SUCCESS","purchase_time:Foreve");
                        successPayType = 3;
                        PrivilegeChecker.setForeverVip(context,true);
					}
                    // Runs whichever branch matched above, so the buy area is hidden once parsing
                    // succeeds.
                    showPurchasedUi();
                    // The dialog is shown only while the activity is alive, since showing it on a
                    // finishing or destroyed activity's window can fail.
                    if(!isFinishing() && !VideoEditorApplication.isActivityDestroyed(GoogleVipBuyActivity.this)){
                        Dialog dialog=DialogUtils.createPurchaseSuccessDialog(GoogleVipBuyActivity.this,successPayType,true,null);
                        dialog.show();
                    }

                    // Broadcasts only when a privilege flag is now set. "ad_up" also reaches this
                    // activity's own receiver and refreshes the UI. Watermark-origin purchases
                    // additionally post an EventBus event.
                    if(PrivilegeChecker.isSubscribed(context)||
                            PrivilegeChecker.isForeverVip(context)){

                        LogUtil.debug("GoogleVipBuyActivity","AD_UP_LIST_ITEM");
                        Intent lan_intent=new Intent("ad_up");
                        if(type!=null && type.equalsIgnoreCase("watermaker")){
                            EventBus.getDefault().post("ad_remove_water");
                        }
                        context.sendBroadcast(lan_intent);
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    // On a parse failure from the watermark entry point, listeners are told
                    // through EventBus and the screen closes before the failure is logged.
                    if(type!=null && type.equalsIgnoreCase("watermaker")) {
                        EventBus.getDefault().post("ad_remove_water_failed");
                        finish();
                    }
                    LogUtil.debug("GoogleVipBuyActivity",("====e====Failed to purchase========"));
					// The failure event name follows purchaseType, which still holds the button
					// last pressed in this activity instance.
					if (purchaseType == 0) {
						MobclickAgent.onEvent(context,
								"SUB_PAGE_SUBSCRIBE_MONTH_FAIL", "主订阅页面"+":Failed to parse purchase data.");
					} else if (purchaseType == 1) {
						MobclickAgent.onEvent(context,
								"SUB_PAGE_SUBSCRIBE_YEAR_FAIL", "主订阅页面"+":Failed to parse purchase data.");
					} else if (purchaseType == 2) {
						MobclickAgent.onEvent(context,
								"SUB_PAGE_PURCHASE_FAIL", "主订阅页面"+":Failed to parse purchase data.");
					}
				}
			} else {
                // A nonzero response code is handled like a parse failure for the watermark case.
                // Only the monthly event records resultCode and responseCode.
                if(type!=null && type.equalsIgnoreCase("watermaker")) {
                    EventBus.getDefault().post("ad_remove_water_failed");
                    finish();
                }
				if (purchaseType == 0) {
					MobclickAgent.onEvent(context,
							"SUB_PAGE_SUBSCRIBE_MONTH_FAIL","主订阅页面" + "-resultCode:"
									+ resultCode + "==responseCode:"
									+ responseCode);
				} else if (purchaseType == 1) {
					MobclickAgent.onEvent(context,
							"SUB_PAGE_SUBSCRIBE_YEAR_FAIL",
							"主订阅页面"+":Failed to parse purchase data.");
				} else if (purchaseType == 2) {
					MobclickAgent.onEvent(context,
							"SUB_PAGE_PURCHASE_FAIL",
							"主订阅页面"+":Failed to parse purchase data.");
				}
			}
			break;

		default:
			break;
		}
	}

}
