/*
 * Holder with getters only, so the lists are filled from outside by field name, for example by a
 * JSON parser. A list the source leaves out stays null.
 */
package com.obsavel.videoeditor.bean;

import java.util.List;

/** The content server's list of this maker's own apps, for the home and the share pages. */
public class MySelfAdResponse {
    private List<AppInfo> homeAppList;
    private List<AppInfo> shareAppList;

    public List<AppInfo> getHomeAppList() {
        return homeAppList;
    }

    public List<AppInfo> getShareAppList() {
        return shareAppList;
    }

    /**
     * One listed app: its package name, icon address and two integer fields, exposed through
     * getters only.
     */
    public static class AppInfo {
        private String package_name;
        private int is_ad;
        private int is_preload;
        private String icon_url;

        public String getPackage_name() {
            return package_name;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public int getIs_preload() {
            return is_preload;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}
