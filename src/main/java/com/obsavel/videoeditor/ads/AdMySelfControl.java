/*
 * Fetches the app's own promotional app lists from the server and keeps the entries for apps not
 * yet installed. getRequestData builds the request and registers a callback. On code 1 the
 * callback caches the raw JSON through AdResponseCache, parses it with Gson and passes it to
 * parseMySelfData. That method rebuilds the homeAppList and shareAppList held on
 * VideoEditorApplication, starts icon preloads for flagged entries, and broadcasts an intent so
 * screens can refresh. The single shared instance also stores two click package names that callers
 * set and read.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.bean.MySelfAdsRequestParam;
import com.obsavel.videoeditor.AdResponseCache;
import com.obsavel.videoeditor.tool.PrivilegeChecker;
import com.obsavel.videoeditor.tool.PopupUtils;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.RequestIdGenerator;
import com.obsavel.videoeditor.util.AppVersionUtil;
import com.obsavel.videoeditor.util.AppMetaUtil;

public class AdMySelfControl {

    private static AdMySelfControl sAdMySelfControl;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdMySelfControl getInstace() {
        if (sAdMySelfControl == null) {
            sAdMySelfControl = new AdMySelfControl();
        }
        return sAdMySelfControl;
    }


    /***
     * 自己广告请求数据
     */
    public void getRequestData(final Context context, final Handler handler) {

        // Records an analytics event for every request attempt before any parameters are built.
        MobclickAgent.onEvent(context, "ADS_MY_SELF_REQUEST_DATA");
        MySelfAdsRequestParam param = new MySelfAdsRequestParam();
        // This action id is the same path passed to sendRequest at the end of the method.
        param.setActionId("/shuffleClient/getAppInfo.htm");
        param.setPkgName(context.getPackageName());
        param.setUmengChannel(AppMetaUtil.getMetaData(context, "UMENG_CHANNEL", "GOOGLEPLAY"));
        // The OS type is fixed at "1" here and in the power-ad request.
        param.setOsType("1");
        param.setAppVerName(AppVersionUtil.getVersionName(VideoEditorApplication.getInstance()));
        param.setAppVerCode(AppVersionUtil.getVersionCode(VideoEditorApplication.getInstance()));
        param.setLang(VideoEditorApplication.language);
        // A new request id is generated on each call, so repeated requests are distinct.
        param.setRequesId(RequestIdGenerator.newRequestId());
        VSCommunityRequest vsCommunityRequest = VSCommunityRequest.getInstance();
        vsCommunityRequest.putParam(param, context, new VSApiInterFace() {

            @Override
            public void VideoShowActionApiCallBake(String actionID, int code, final String msg) {
                // Only code 1 counts as success. Any other code takes the failure branch, which
                // leaves the cached reply and both shared lists as they were.
                if (code == 1) {
                    LogUtil.debug(TAG, String.format("actionID=%s,code =%d,msg = %s", actionID, code, msg));
                    LogUtil.info(AdConfig.AD_TAG, "获取自己广告加载成功");
                    LogUtil.info("myselfAd", "获取自己广告加载成功" + msg);
                    MobclickAgent.onEvent(context, "AD_OWN_LOADING_SUCCESS");



                    // The toast is posted through the caller's handler, so it runs on that
                    // handler's thread, and only when debug mode is enabled.
                    if (Tools.isDebugEnabled(VideoEditorApplication.getInstance())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PopupUtils.show("自己广告加载成功");
                            }
                        });
                    }

                    //获取自己广告请求结果存入缓存
                    AdResponseCache.saveMySelfAdResponse(context, msg);

                    //自己广告数据解析
                    MySelfAdResponse myselfadResponse = new Gson().fromJson(msg, MySelfAdResponse.class);
                    //解析自己广告数据
                    parseMySelfData(context, myselfadResponse);
                } else {
                    LogUtil.info(AdConfig.AD_TAG, "获取自己广告加载失败");
                    MobclickAgent.onEvent(context, "ADS_MY_SELF_REQUEST_DATA_FAILD");
                    if (Tools.isDebugEnabled(VideoEditorApplication.getInstance())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PopupUtils.show("自己广告加载失败");
                            }
                        });
                    }
                }
                // This flag is set at the end of every callback, whether or not the request
                // succeeded.
                mIsRequestFailed = true;
            }
        });
        vsCommunityRequest.sendRequest("/shuffleClient/getAppInfo.htm");
    }


    /**
     * 预加载首页或结果页广告图片
     */
    private void onPreloadImage(final String pageType, String iconUrl) {
        // No target view is passed, so the loader's listener callbacks are the only visible effect
        // here. Each callback only writes a log line.
        VideoEditorApplication.getInstance().loadImage(iconUrl, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // A pageType of "home" selects the home-page messages and any other value selects
                // the result-page ones. The callers in this class pass only the literals "home"
                // and "share", so pageType is never null.
                if (pageType.equals("home")) {
                    LogUtil.info(AdConfig.AD_TAG, "获取首页自己广告图片预加载开始");
                } else {
                    LogUtil.info(AdConfig.AD_TAG, "获取结果页自己广告图片预加载开始");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (pageType.equals("home")) {
                    LogUtil.info(AdConfig.AD_TAG, "获取首页自己广告图片预加载结束");
                } else {
                    LogUtil.info(AdConfig.AD_TAG, "获取结果页自己广告图片预加载结束");
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (pageType.equals("home")) {
                    LogUtil.info(AdConfig.AD_TAG, "获取首页自己广告图片预加载成功");
                } else {
                    LogUtil.info(AdConfig.AD_TAG, "获取结果页自己广告图片预加载成功");
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (pageType.equals("home")) {
                    LogUtil.info(AdConfig.AD_TAG, "获取首页自己广告图片预加载取消");
                } else {
                    LogUtil.info(AdConfig.AD_TAG, "获取结果页自己广告图片预加载取消");
                }
            }
        });
    }

    private static final String TAG = "AdMySelfControl";

    /**
     * This flag is public and mutable, and it starts false until the first callback finishes.
     */
    public boolean mIsRequestFailed = false;

    /**
     * The click package names are plain stored strings. They start as "" and become null only if a
     * caller sets null.
     */
    public String getShareClickPackageName() {
        return mShareClickPackageName;
    }

    public void setShareClickPackageName(String shareClickPackageName) {
        this.mShareClickPackageName = shareClickPackageName;
    }

    public String getHoemClickPackageName() {
        return mHoemClickPackageName;
    }

    public void setHoemClickPackageName(String hoemClickPackageName) {

        this.mHoemClickPackageName = hoemClickPackageName;
    }

    private String mShareClickPackageName = "";
    private String mHoemClickPackageName = "";


    /*****
     * 解析自己平台服务器返回数据
     *****/
    public void parseMySelfData(Context context, MySelfAdResponse myselfadResponse) {
        //首页自己广告数据处理
        if (myselfadResponse.getHomeAppList() != null && myselfadResponse.getHomeAppList().size() >= 0) {

            // Any non-null home list passes the size check, because a size is never negative. An
            // empty reply list therefore still empties the shared list.
            LogUtil.info(AdConfig.AD_TAG, "首页自己广告过滤是否以安装开始 = " + myselfadResponse.getHomeAppList().size());
            // The shared list is emptied before it is refilled. The final clear() guarantees it is
            // empty, whatever the removal loop left.
            if (VideoEditorApplication.getInstance().homeAppList != null) {
                for (int i = 0; i < VideoEditorApplication.getInstance().homeAppList.size(); i++) {
                    VideoEditorApplication.getInstance().homeAppList.remove(i);
                }
                VideoEditorApplication.getInstance().homeAppList.clear();
            }

            // As an example, take three entries: one already installed, and one with is_ad 1 while
            // the user is privileged. Only the third is kept. If ads are closed, none are kept.
            for (int i = 0; i < myselfadResponse.getHomeAppList().size(); i++) {
                //跳过已安装的应用
                if (!VideoEditorApplication.isAppInstalled(myselfadResponse.getHomeAppList().get(i).getPackage_name())) {
                    //广告未关闭，且特权用户不显示标记为广告的条目
                    if (!AdResponseCache.isAdsClosed(context) && !(PrivilegeChecker.isPrivileged(context) && myselfadResponse.getHomeAppList().get(i).getIs_ad() == 1)) {
                        // The entry is added before the preload check, so only entries that passed
                        // every filter get their icon preloaded.
                        VideoEditorApplication.getInstance().homeAppList.add(myselfadResponse.getHomeAppList().get(i));
                        // Only an is_preload value of 1 starts an icon load; any other value adds
                        // the entry without preloading.
                        if (myselfadResponse.getHomeAppList().get(i).getIs_preload() == 1) {
                            //预加载图片
                            LogUtil.info(AdConfig.AD_TAG, "首页自己广告图片预加载package_name =" + myselfadResponse.getHomeAppList().get(i).getPackage_name());
                            onPreloadImage("home", myselfadResponse.getHomeAppList().get(i).getIcon_url());
                        }
                    }
                }
            }
            // The log shows how many home entries remain after filtering.
            LogUtil.debug(TAG, "首页自己广告过滤是否以安装结束 = " + VideoEditorApplication.getInstance().homeAppList.size());
        }
        //结果页自己广告数据处理
        if (myselfadResponse.getShareAppList() != null && myselfadResponse.getShareAppList().size() >= 0) {

            // The share list follows the same rebuild steps, but its only filter is the installed
            // check. Closed ads and privileged users do not remove share entries.
            LogUtil.info(AdConfig.AD_TAG, "结果页自己广告过滤是否以安装开始 = " + myselfadResponse.getShareAppList().size());
            if (VideoEditorApplication.getInstance().shareAppList != null) {
                for (int i = 0; i < VideoEditorApplication.getInstance().shareAppList.size(); i++) {
                    VideoEditorApplication.getInstance().shareAppList.remove(i);
                }
                VideoEditorApplication.getInstance().shareAppList.clear();
            }

            for (int i = 0; i < myselfadResponse.getShareAppList().size(); i++) {
                //跳过已安装的应用
                if (!VideoEditorApplication.isAppInstalled(myselfadResponse.getShareAppList().get(i).getPackage_name())) {
                    VideoEditorApplication.getInstance().shareAppList.add(myselfadResponse.getShareAppList().get(i));
                    if (myselfadResponse.getShareAppList().get(i).getIs_preload() == 1) {
                        //预加载图片
                        LogUtil.info(AdConfig.AD_TAG, "结果页自己广告图片预加载package_name =" + myselfadResponse.getShareAppList().get(i).getPackage_name());
                        // Share icons are preloaded with pageType "share", which produces the
                        // result-page log messages.
                        onPreloadImage("share", myselfadResponse.getShareAppList().get(i).getIcon_url());
                    }
                }
            }
            LogUtil.info(AdConfig.AD_TAG, "结果页自己广告过滤是否以安装结束 = " + VideoEditorApplication.getInstance().shareAppList.size());
        }

        //刷新自己广告界面
        Intent mIntent = new Intent("com.obsavel.videoeditor.intent_broadcast_ad");
        // The broadcast is sent after both lists are processed, even when the reply carried
        // neither list, so receivers get a refresh on every parse.
        context.sendBroadcast(mIntent);
    }
}
