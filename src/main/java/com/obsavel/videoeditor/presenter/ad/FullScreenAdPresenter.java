/*
 * Holds image-loading options and screen metrics for full-screen ads, and drives a refresh loop on
 * the supplied handler. The constructor builds both display option sets and then marks the
 * presenter ready. startRefreshLoop checks that flag and, while it holds, posts a tick 20 seconds
 * ahead; each tick calls refreshAd and then schedules the next one. After setReady(false), the
 * next tick still refreshes, but then running is cleared and the chain ends.
 */
package com.obsavel.videoeditor.presenter.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.funcamerafunsnap.py.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.DisplayOptionsUtils;
import com.obsavel.videoeditor.view.ad.FullScreenAdCallback;

/**
 * 用来获取全屏广告相关数据的工具类.
 */
public class FullScreenAdPresenter {
    private Context context;
    private FullScreenAdCallback callback;
    private Handler handler;
    private boolean ready = false;
    /**
     * Caches in memory and on disk and decodes as RGB_565, which uses two bytes per pixel instead
     * of four.
     */
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions placeholderOptions;
    private DisplayMetrics displayMetrics;


    public FullScreenAdPresenter(Context context, Handler handler, FullScreenAdCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        //初始化图片显示配置
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .build();
        placeholderOptions = DisplayOptionsUtils.getDisplayOptions(R.drawable.exit_empty_photo, true, true, true);
        displayMetrics = this.context.getResources().getDisplayMetrics();
        ready = true;
    }


    /**
     * Each call posts one delayed tick, so calling it again while a loop is pending starts a
     * second chain of ticks running in parallel.
     */
    public void startRefreshLoop() {
        if (!isReady()) {
            running = false;
            return;
        }
        running = true;
        // 20秒后刷新广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("FullScreenAD", "onStartThread");
                // 正在刷新
                refreshAd();
                // 进行下一次循环
                startRefreshLoop();
            }
        }, 20000L);

    }


    /**
     * Public, and written only by startRefreshLoop: true while a tick is scheduled, false once a
     * tick finds the presenter not ready.
     */
    public boolean running = false;

    public void refreshAd() {

    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
