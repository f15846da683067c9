package org.xvideo.videoeditor.model;

/** One row of the home screen's table. */
public class HomeItem {
    public int id;
    public String title;
    public String url;
}
