package com.obsavel.videoeditor.presenter.home;

import android.os.Handler;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.view.home.HomeView;

import java.util.List;

public class HomePresenter {
    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * Queries on a new thread and posts the result through the given handler, so showTopItems
     * runs on that handler's thread. Any exception delivers null instead of a list.
     */
    public void loadTopItems(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List list = VideoEditorApplication.getInstance().getDataHelper().queryList(0, 3);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showTopItems(list);
                        }
                    });
                    LogUtil.d("HomePresenter", list.size() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showTopItems(null);
                        }
                    });
                }
            }
        }).start();
    }
}
