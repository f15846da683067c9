/*
 * Callback that receives the home screen's top rows and reports whether the view is destroyed.
 */
package com.obsavel.videoeditor.view.home;

import org.xvideo.videoeditor.model.HomeItem;

import java.util.List;

public interface HomeView {
    void showTopItems(List<HomeItem> list);

    boolean isViewDestroyed();
}
