/*
 * Builds the home screen, whose tiles open the editor, camera, studio, trim, material and gift
 * features. Each click logs analytics events and then starts the matching activity. When the view
 * is created it also fetches remote cache codes, which decide whether in-house ad material is
 * downloaded again or parsed from a local cache. A broadcast receiver refreshes the gift icon
 * whenever the ad status changes. The Handler created with the fragment runs UI work posted from
 * callbacks, such as icon updates and the delayed ad show/hide. The fragment must be attached to a
 * MainActivity, because most actions use that activity for intents, receivers and permissions.
 */
package com.obsavel.videoeditor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.funcamerafunsnap.py.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.AdResponseCache;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.CameraActivity;
import com.obsavel.videoeditor.activity.EditorChooseActivityTab;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MaterialActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.SettingLauncher;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.ads.AdMySelfControl;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.control.CacheCodeControl;
import com.obsavel.videoeditor.control.RequestCallback;
import com.obsavel.videoeditor.presenter.home.HomePresenter;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.PopupUtils;
import com.obsavel.videoeditor.util.AdUtil;
import com.obsavel.videoeditor.util.CameraUtil;
import com.obsavel.videoeditor.util.NetworkUtil;
import com.obsavel.videoeditor.util.PermissionUtil;
import com.obsavel.videoeditor.util.StatisticsUtil;
import com.obsavel.videoeditor.view.home.HomeView;
import com.obsavel.videoeditor.vip.VipHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xvideo.videoeditor.model.HomeItem;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        HomeView {

    /**
     * Static, so the value is shared by every instance. The studio and editor actions set it to
     * "image/video" and raise MainActivity.loadTypeChanged only when it actually changes.
     */
    public static String loadType = "";
    private MainActivity mainActivity;
    private View rootView;
    private Button settingButton;
    private RelativeLayout editLayout,cameraLayout,studioLayout,trimLayout,materialLayout,giftLayout;
    private ImageView giftIcon, vipBuyView;
    private HomePresenter presenter;
    private String tag = "HomeItemFragment1";
    /**
     * Created when the fragment is constructed and bound to that thread's looper. Posting through
     * it moves icon updates and the delayed ad calls onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity. Every later use of
        // mainActivity depends on this cast.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_home_video_maker, container, false);

         settingButton = (Button) rootView.findViewById(R.id.btn_setting);
         settingButton.setOnClickListener(this);

         vipBuyView = (ImageView) rootView.findViewById(R.id.btn_google_vip_buy);
         vipBuyView.setOnClickListener(this);
         // The drawable is set in code and then cast to AnimationDrawable, so this resource must
         // be an animation list for start() to work.
         vipBuyView.setImageResource(R.drawable.anim_google_vip_buy);
         AnimationDrawable animationDrawable = (AnimationDrawable) vipBuyView.getDrawable();
         animationDrawable.start();

         editLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit);
         editLayout.setOnClickListener(this);

         cameraLayout = (RelativeLayout) rootView.findViewById(R.id.rl_camera);
         cameraLayout.setOnClickListener(this);

         studioLayout = (RelativeLayout) rootView.findViewById(R.id.rl_studio);
         studioLayout.setOnClickListener(this);

         trimLayout = (RelativeLayout) rootView.findViewById(R.id.rl_trim);
         trimLayout.setOnClickListener(this);

         materialLayout = (RelativeLayout) rootView.findViewById(R.id.rl_material);
         materialLayout.setOnClickListener(this);

        giftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
        giftLayout.setOnClickListener(this);

        giftIcon = (ImageView) rootView.findViewById(R.id.iv_icon_6);
        // Sets the starting gift icon. Later changes arrive through adIconReceiver.
        updateGiftIcon();

        initRemoteConfig();

        // Registers the receiver each time the view is created. onDestroy unregisters it through
        // the same mainActivity.
        registerAdReceiver();

        return rootView;
    }

    /**
     * Posted to the handler so that it runs on the handler's thread even when a broadcast triggers
     * it. The icon shows the ad variant when gift ads are enabled.
     */
    private void updateGiftIcon () {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdResponseCache.isGiftAdEnabled(VideoEditorApplication.getInstance())) {
                    giftIcon.setBackgroundResource(R.drawable.home_ic_gift_ad);
                } else {
                    giftIcon.setBackgroundResource(R.drawable.home_ic_gift);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One fresh intent and an empty JSON object are built for every click. The helper methods
        // fill the intent in themselves, and the JSON goes only to the statistics log.
        Intent intent = new Intent();
        JSONObject json = new JSONObject();
        switch (view.getId()) {
            case R.id.btn_setting:
                MobclickAgent.onEvent(getActivity(), "MAINACTIVITY_CLICK_SETTING");
                SettingLauncher.start(getActivity());
                break;

            case R.id.rl_camera:
                openCamera(json);
                break;

            case R.id.rl_trim:
                openTrimEditor(intent);
                break;

            case R.id.rl_studio:
                openMyStudio(intent, json);
                break;

            case R.id.rl_edit:
                openVideoEditor(intent);
                break;

            case R.id.btn_google_vip_buy:
                VipHelper.startVipBuy(mainActivity, "home_vip", "home_vip");
                break;
            case R.id.rl_gift:
                // Without network, the gift tile shows a toast and does nothing else.
                if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
                    PopupUtils.show(R.string.network_bad, -1, Toast.LENGTH_SHORT);
                    return;
                }

                // adSwitchStatus has three states here: 1 means on (only logged), -1 means not
                // fetched yet, and 0 means off. In the off case a message is shown and an
                // "action_premium_fragment" broadcast is sent, presumably to switch to the premium
                // screen.
                if (VideoEditorApplication.adSwitchStatus == 1) {
                    //广告开关打开
                    MobclickAgent.onEvent(mainActivity, "UBA_HOMEPAGE_CLICK_FEATUREDAPPS");
                } else if (VideoEditorApplication.adSwitchStatus == -1) {
                    //广告开关还没获取到，还是显示icon
                    if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
                        PopupUtils.show(R.string.network_bad, -1, Toast.LENGTH_SHORT);
                    }
                } else if (VideoEditorApplication.adSwitchStatus == 0) {
                    //广告开关关闭
                    MobclickAgent.onEvent(mainActivity, "UBA_HOMEPAGE_CLICK_BUTPRO");
                    PopupUtils.show(getString(R.string.string_feature_is_closed));
                    Intent buyIntent = new Intent("action_premium_fragment");
                    mainActivity.sendBroadcast(buyIntent);
                }
                break;
            case R.id.rl_material:
                MobclickAgent.onEvent(mainActivity, "HOMEPAGE_SELECTED_MATERIAL_MORE_CLICK");
                Intent materialIntent = new Intent(mainActivity, MaterialActivity.class);
                // The flag tells MaterialActivity that it was opened from the home effects tile.
                materialIntent.putExtra("isFromMainEffects", true);
                mainActivity.startActivity(materialIntent);
                break;
        }
    }

    /**
     * 启动快速剪辑
     *
     * @param intent
     */
    private void openTrimEditor(Intent intent) {
        // 自由剪辑统计
        MobclickAgent.onEvent(mainActivity, "UBA_HOMEPAGE_CLICK_FASTTRIM");
        // Trim mode opens the chooser for videos only, with the bottom bar hidden and "trim" as
        // the editor type.
        intent.setClass(mainActivity, EditorChooseActivityTab.class);
        intent.putExtra("type", "input");
        intent.putExtra("load_type", "video");
        intent.putExtra("bottom_show", "false");
        intent.putExtra("editortype", "trim");
        startActivity(intent);
    }

    /**
     * 打开我的工作室
     * @param intent
     * @param json
     */
    private void openMyStudio(Intent intent, JSONObject json) {
        StatisticsUtil.logEvent("点击我的工作室", json);
        // The load type and the changed flag are shared with openVideoEditor, so opening either
        // one after the other does not raise the flag again.
        if (!loadType.equals("image/video")) {
            loadType = "image/video";
            MainActivity.loadTypeChanged = true;
        }
        // 使用统计
        MobclickAgent.onEvent(getActivity(), "UBA_HOMEPAGE_CLICK_MYSTUDIO");
        MobclickAgent.onEvent(getActivity(), "CLICK_MAINMENU_MYSTUDIO");
        MobclickAgent.onEvent(getActivity(), "HOMEPAGE_DRAFTS_STUDIO_CLICK");

        intent.setClass(getActivity(), MyStudioActivity.class);
        intent.putExtra("type", "input");
        intent.putExtra("load_type", loadType);
        intent.putExtra("bottom_show", "true");
        intent.putExtra("editortype", "editor");
        // Starts through getActivity() rather than mainActivity; both refer to the attached host.
        getActivity().startActivity(intent);
    }

    /**
     * 启动相机
     * @param json
     */
    private void openCamera(JSONObject json) {
        // The click is stored before any permission check, so it is recorded even if the camera
        // never opens.
        AdResponseCache.setCameraClicked(mainActivity, true);

        StatisticsUtil.logEvent("点击拍摄录像", json);
        MobclickAgent.onEvent(mainActivity, "UBA_HOMEPAGE_CLICK_SHOOTVIDEO");
        MobclickAgent.onEvent(mainActivity, "CLICK_SHOOT_BY_MAIN_SCREEN");
        // All three permissions must already be granted. If any one is missing, all three are
        // requested together with request code 1.
        if (PermissionUtil.hasPermission(mainActivity, Manifest.permission.CAMERA) &&
                PermissionUtil.hasPermission(mainActivity, Manifest.permission.RECORD_AUDIO) &&
                PermissionUtil.hasPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(mainActivity, CameraActivity.class);
            intent.setAction("com.obsavel.videoeditor.intent.action.CAMERA");
            // Even with permissions granted, the activity starts only if the device reports a
            // camera. Otherwise a tip is shown.
            if (CameraUtil.hasCamera(mainActivity)) {
                mainActivity.startActivity(intent);
            } else {
                PopupUtils.show(R.string.camera_util_no_camera_tip);
            }
        } else {
            ActivityCompat.requestPermissions(mainActivity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * 启动视频编辑
     *
     * @param intent
     */
    private void openVideoEditor(Intent intent) {
        if (!loadType.equals("image/video")) {
            loadType = "image/video";
            MainActivity.loadTypeChanged = true;
        }
        MobclickAgent.onEvent(mainActivity, "UBA_HOMEPAGE_CLICK_VIDEOEDIT");
        MobclickAgent.onEvent(mainActivity, "CLICK_MAINMENU_MAKE_VIDEO_MAKE_VIDEO");
        // Unlike trim, this opens the chooser with the shared load type, the bottom bar shown and
        // the "editor_video" type.
        intent.setClass(mainActivity, EditorChooseActivityTab.class);

        intent.putExtra("type", "input");
        intent.putExtra("load_type", loadType);
        intent.putExtra("bottom_show", "true");
        intent.putExtra("editortype", "editor_video");
        mainActivity.startActivity(intent);
    }

    /**
     * 广告/素材 远程配置
     */
    private void initRemoteConfig() {
        // Ad and sticker codes are fetched only when the network is up. Material codes are always
        // requested, and their failure is handled by the callback.
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            // 更新广告/贴纸对应code
            fetchAdCodes();
        }
        // 更新素材对应code,如果和本地code不一致，则获取对应结果
        fetchMaterialCodes();

        // After 500 ms the ads for this fragment's tag are shown and then hidden right away. Both
        // calls run in that order on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAds();
                hideAds();
            }
        }, 500);
    }

    /**
     * 获取广告code
     */
    private void fetchAdCodes() {
        CacheCodeControl.fetchAdCacheCodes(VideoEditorApplication.getInstance(), new RequestCallback.OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(obj));
                    // A missing key becomes 0 instead of an error. A non-integer value throws
                    // JSONException, which leaves any codes not yet set at their earlier values.
                    CacheCodeControl.advertCacheCode = json.has("advertCacheCode") ? json
                            .getInt("advertCacheCode") : 0;
                    CacheCodeControl.stickerCacheCode = json.has("stickerCacheCode") ? json
                            .getInt("stickerCacheCode") : 0;
                    // Posts an empty runnable, so nothing visible happens after the ad codes are
                    // stored.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    /**
     * 获取素材code
     */
    private void fetchMaterialCodes() {
        // Fills the static material cache codes from the response, then decides where the in-house
        // ad material comes from.
        CacheCodeControl.fetchMaterialCacheCodes(VideoEditorApplication.getInstance(), new RequestCallback.OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(obj));
                    CacheCodeControl.discoverCacheCode = json
                            .has("discoverCacheCode") ? json
                            .getInt("discoverCacheCode") : 0;
                    CacheCodeControl.adCacheCode = json
                            .has("adCacheCode") ? json
                            .getInt("adCacheCode") : 0;
                    CacheCodeControl.materialCacheCode = json.has("materialCacheCode") ?
                            json.getInt("materialCacheCode") : 0;
                    CacheCodeControl.materialArCacheCode = json.has("materialArCacheCode") ? json
                            .getInt("materialArCacheCode") : 0;
                    CacheCodeControl.materialFaceCacheCode = json
                            .has("materialFaceCacheCode") ? json
                            .getInt("materialFaceCacheCode") : 0;
                    CacheCodeControl.materialFxCacheCode = json.has("materialFxCacheCode") ? json
                            .getInt("materialFxCacheCode") : 0;
                    CacheCodeControl.materialMusicCacheCode = json.has("materialMusicCacheCode") ? json
                            .getInt("materialMusicCacheCode") : 0;
                    CacheCodeControl.materialSoundCacheCode = json.has("materialSoundCacheCode") ? json
                            .getInt("materialSoundCacheCode") : 0;
                    CacheCodeControl.materialSubtitleCacheCode = json.has("materialSubtitleCacheCode") ? json
                            .getInt("materialSubtitleCacheCode") : 0;
                    CacheCodeControl.materialThemeCacheCode = json.has("materialThemeCacheCode") ? json
                            .getInt("materialThemeCacheCode") : 0;
                    CacheCodeControl.newComerCacheCode = json.has("newComerCacheCode") ? json
                            .getInt("newComerCacheCode") : 0;
                    CacheCodeControl.materialOperationCacheCode = json
                            .has("materialOperationCacheCode") ? json
                            .getInt("materialOperationCacheCode") : 0;
                    // Called before the ad-material branch below, once every code above has been
                    // stored.
                    listener.onCacheCodesLoaded();

                    // 同步/更新自增物料
                    if (CacheCodeControl.adCacheCode != AdResponseCache.getAdCacheCode(mainActivity)) {
                        AdResponseCache.setAdCacheCode(mainActivity,
                                CacheCodeControl.adCacheCode);
                        LogUtil.d("adMySelf", "网络获取自家广告物料");
                        // 网络获取数据
                        AdMySelfControl.getInstace().getRequestData(
                                mainActivity,
                                handler);
                    } else {
                        // Same code but no cached response string means there is nothing to parse,
                        // so the network is used. This matches the changed-code branch.
                        if (!TextUtils.isEmpty(AdResponseCache
                                .getMySelfAdResponse(mainActivity))) {
                            Gson gson = new Gson();
                            // The cached JSON is turned back into a MySelfAdResponse and handed to
                            // the same parser the network path feeds.
                            MySelfAdResponse adResponse = gson.fromJson(
                                    AdResponseCache
                                            .getMySelfAdResponse(mainActivity),
                                    MySelfAdResponse.class);
                            LogUtil.d("adMySelf", "本地缓存获取自家广告物料");
                            // 本地缓存解析数据
                            AdMySelfControl.getInstace().parseMySelfData(
                                    mainActivity, adResponse);
                        } else {
                            LogUtil.d("adMySelf", "网络获取自家广告物料");
                            // 网络获取数据
                            AdMySelfControl.getInstace().getRequestData(
                                    mainActivity,
                                    handler);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure only a log line is written. The static codes keep whatever values
                // they had before.
                LogUtil.d("adMySelf", "onFailed");

            }
        });
    }


    private void showAds() {
        AdUtil.onAdShow(getActivity(), tag);
    }

    private void hideAds() {
        AdUtil.onAdHide(getActivity(), tag);
    }

    @Override
    public boolean isViewDestroyed() {
        // Always reports the view as alive, whatever its real state.
        return false;
    }

    @Override
    public void showTopItems(List<HomeItem> list) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        JSONObject json = new JSONObject();
        // Request codes 1 to 4 reopen the editor, camera, studio and trim screens, whatever the
        // result code and data.
        switch (requestCode) {
            case 1:
                // 视频编辑
                openVideoEditor(intent);
                break;

            case 2:
                //视频录制
                openCamera(json);
                break;
            case 3:
                //我的工作室
                openMyStudio(intent, json);
                break;
            case 4:
                openTrimEditor(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ads are refreshed on every resume, before the presenter reloads the top items.
        refreshAds();

        if (Tools.isDebugEnabled(VideoEditorApplication.getInstance())) {
            PopupUtils.show("百度广告SDK版本：V1.0.9.5");
        }

        // The presenter is created once and reused. Top items are reloaded on every resume, with
        // this handler passed along; showTopItems ignores them.
        if (presenter == null) {
            presenter = new HomePresenter(this);
        }
        presenter.loadTopItems(handler);
    }

    private void refreshAds() {
        AdUtil.refresh();
    }

    private void registerAdReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("home_ad_icon_status");
        mainActivity.registerReceiver(adIconReceiver,
                intentFilter);
    }

    private BroadcastReceiver adIconReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A switch on a string throws NullPointerException when the action is null. The
                // surrounding catch prints it instead of letting it escape.
                switch (action) {
                    case "home_ad_icon_status":
                        updateGiftIcon();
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
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is set when the fragment is created, so this check passes and it is
        // unregistered from the activity it was registered on.
        if (adIconReceiver != null) {
            mainActivity.unregisterReceiver(adIconReceiver);
        }
    }
}
