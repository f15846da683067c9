package com.obsavel.videoeditor.bean;

import java.util.List;

/** The content server's power-screen ads. */
public class PowerAdResponse {
    private List<MySelfAdResponse.AppInfo> appList;
}
