/*
 * Requests power-ad content from the server and keeps only the raw reply string. It goes into
 * AdResponseCache on code 1, and an empty string replaces it on any other code. A broadcast then
 * tells listeners to reload. The request parameters match the own-ad request except for the action
 * path, and there is a single shared instance.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.MySelfAdsRequestParam;
import com.obsavel.videoeditor.bean.PowerAdResponse;
import com.obsavel.videoeditor.AdResponseCache;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.RequestIdGenerator;
import com.obsavel.videoeditor.util.AppVersionUtil;
import com.obsavel.videoeditor.util.AppMetaUtil;

public class AdPowerControl {

    private static AdPowerControl mAdPowerControl;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdPowerControl getInstace() {
        if (mAdPowerControl == null) {
            mAdPowerControl = new AdPowerControl();
        }
        return mAdPowerControl;
    }


    /***
     * 电源广告请求数据
     */
    public void getRequestData(final Context mContext) {

        // These parameters match those in AdMySelfControl except for the action id, and no
        // analytics events are sent for this request.
        MySelfAdsRequestParam param = new MySelfAdsRequestParam();
        param.setActionId("/content/locker/video.htm");
        param.setPkgName(mContext.getPackageName());
        param.setUmengChannel(AppMetaUtil.getMetaData(mContext, "UMENG_CHANNEL", "GOOGLEPLAY"));
        param.setOsType("1");
        param.setAppVerName(AppVersionUtil.getVersionName(VideoEditorApplication.getInstance()));
        param.setAppVerCode(AppVersionUtil.getVersionCode(VideoEditorApplication.getInstance()));
        param.setLang(VideoEditorApplication.language);
        param.setRequesId(RequestIdGenerator.newRequestId());
        VSCommunityRequest vsCommunityRequest = VSCommunityRequest.getInstance();
        vsCommunityRequest.putParam(param, mContext, new VSApiInterFace() {

            @Override
            public void VideoShowActionApiCallBake(String actionID, int code, final String msg) {

                // Every response code and body is logged before the branch, including failures.
                LogUtil.info(TAG, code + "=====" + msg);
                // On success the reply is parsed with Gson before it is saved. If the JSON is
                // malformed, Gson throws, and the save and broadcast below do not run.
                if (code == 1) {
                    LogUtil.debug(TAG, msg);
                    //电源广告数据解析
                    PowerAdResponse powerAdResponse = new Gson().fromJson(msg, PowerAdResponse.class);
                    //请求结果存入缓存
                    AdResponseCache.savePowerAdResponse(mContext, msg);
                } else {
                    //请求失败时清空缓存
                    AdResponseCache.savePowerAdResponse(mContext, "");
                }
                //通知刷新电源广告
                // The broadcast fires on success and on failure, so listeners must handle an empty
                // cached value.
                mContext.sendBroadcast(new Intent("com.ad.power.action"));
            }
        });
        // The path sent here must match the action id set above.
        vsCommunityRequest.sendRequest("/content/locker/video.htm");
    }

    private static final String TAG = "AdPowerControl";




}
