/*
 * Plain holder of init settings: user and app identity, the Application, a log switch, the
 * permission mode, and IDs for the third-party ad SDKs. Each value is set and read through a
 * matching setter and getter with no checks, so null or empty strings pass through unchanged.
 */
package com.bridelix.ddsdk.bean;

import android.app.Application;

/**
 * 初始化参数，由宿主 App 填写后交给 DdSdkHelper.init
 */
public class DDSDK {
    private String userId;
    private String appId;
    private String appKey;
    /**
     * Takes an Application rather than an Activity, the same type TTAdManagerHolder.init expects.
     */
    private Application app;
    private boolean isShowLog;
    private boolean isCustomRequestPermission;//宿主自行申请权限
    /**
     * App IDs for the SDKs used by the csj and gdt packages; the mtg pair adds a key alongside its
     * ID.
     */
    private String csjAppId;
    private String gdtAppId;
    private String mtgAppId;
    private String mtgAppKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Application getApp() {
        return app;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public boolean isCustomRequestPermission() {
        return isCustomRequestPermission;
    }

    public void setCustomRequestPermission(boolean customRequestPermission) {
        isCustomRequestPermission = customRequestPermission;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getMtgAppId() {
        return mtgAppId;
    }

    public void setMtgAppId(String mtgAppId) {
        this.mtgAppId = mtgAppId;
    }

    public String getMtgAppKey() {
        return mtgAppKey;
    }

    public void setMtgAppKey(String mtgAppKey) {
        this.mtgAppKey = mtgAppKey;
    }
}
