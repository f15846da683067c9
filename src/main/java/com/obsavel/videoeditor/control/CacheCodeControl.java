/*
 * Both fetch methods send one request to a server action path. The request body is built from the
 * app's package, version code and current language. The result goes to the listener: code 1 calls
 * onSuccess with the message, and any other code calls onFailed. The public static code fields are
 * neither read nor written by this class.
 */
package com.obsavel.videoeditor.control;

import android.content.Context;

import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.MySelfAdsRequestParam;
import com.obsavel.videoeditor.util.AppVersionUtil;

/**
 * The content server's cache codes: a changed code tells that its content must be fetched again.
 */
public class CacheCodeControl {
    public static int advertCacheCode;
    public static int stickerCacheCode;
    public static int discoverCacheCode;
    public static int adCacheCode;
    public static int materialCacheCode;
    public static int materialArCacheCode;
    public static int materialFaceCacheCode;
    public static int materialFxCacheCode;
    public static int materialMusicCacheCode;
    public static int materialSoundCacheCode;
    public static int materialSubtitleCacheCode;
    public static int materialThemeCacheCode;
    public static int newComerCacheCode;
    public static int materialOperationCacheCode;

    /**
     * Asks for the ad cache codes under the action path getAdCacheCode.htm.
     */
    public static void fetchAdCacheCodes(Context context, RequestCallback.OnResultListener listener) {
        fetch(context, "/cacheCode/getAdCacheCode.htm", listener);
    }

    public static void fetchMaterialCacheCodes(Context context, RequestCallback.OnResultListener listener) {
        fetch(context, "/cacheCode/getMaterialCacheCode.htm", listener);
    }

    private static void fetch(Context context, String actionPath, final RequestCallback.OnResultListener listener) {
        MySelfAdsRequestParam param = new MySelfAdsRequestParam();
        // The action path serves both as actionId in the body and as the argument to sendRequest,
        // so the two must stay the same.
        param.setActionId(actionPath);
        param.setPkgName(context.getPackageName());
        param.setOsType("1");
        param.setAppVerCode(AppVersionUtil.getVersionCode(context));
        param.setLang(VideoEditorApplication.language);
        VSCommunityRequest request = VSCommunityRequest.getInstance();
        // The callback must be registered with putParam before sendRequest, or the result has no
        // listener.
        request.putParam(param, context, new VSApiInterFace() {
            @Override
            public void VideoShowActionApiCallBake(String actionID, int code, String msg) {
                // Only code 1 counts as success. In both branches the server message is passed on,
                // as an Object to onSuccess or as the error text to onFailed.
                if (code == 1) {
                    listener.onSuccess(msg);
                } else {
                    listener.onFailed(msg);
                }
            }
        });
        request.sendRequest(actionPath);
    }
}
