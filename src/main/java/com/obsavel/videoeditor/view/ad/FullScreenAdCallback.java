package com.obsavel.videoeditor.view.ad;

/** What a screen that shows the full-screen ad hands to FullScreenAdPresenter. */
public interface FullScreenAdCallback {
}
