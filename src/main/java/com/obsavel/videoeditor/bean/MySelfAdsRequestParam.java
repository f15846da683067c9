/*
 * Request body with setters and no getters, so the fields are read only when the object is
 * serialized. CacheCodeControl.fetch sets actionId, pkgName, osType, appVerCode and lang. Fields
 * it leaves unset keep null or 0.
 */
package com.obsavel.videoeditor.bean;

/** The body that the content-server requests send, as JSON. */
public class MySelfAdsRequestParam {
    private String actionId;
    private String pkgName;
    private String umengChannel;
    private String osType;
    private String appVerName;
    private int appVerCode;
    private String lang;
    private String requesId;

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRequesId(String requesId) {
        this.requesId = requesId;
    }
}
