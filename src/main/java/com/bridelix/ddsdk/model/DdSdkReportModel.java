/*
 * Sends every ad report as a POST built by report, which adds the user ID, app ID and a ReportType
 * tag. Each public method adds its own fields and executes with a shared callback that logs
 * successful responses. Click, flow-click and close reports go through position, which appends app
 * type, ad ID, package name and six geometry values. Quality and close go to iosUrl, while show
 * and click go to statisticsUrl, with the click carrying iosUrl as a parameter.
 */
package com.bridelix.ddsdk.model;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 广告上报：展示、激活、点击、关闭。坐标依次为控件左、上，触摸点 x、y，控件宽、高
 */
public class DdSdkReportModel {

    /**
     * One stateless callback is reused by every request; only onSuccess is overridden, so failures
     * are not logged.
     */
    private static final StringCallback LOG_CALLBACK = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            LogUtil.log("上报成功: " + response.body());
        }
    };

    /**
     * 上报展示
     */
    public static void reportShow(String statisticsUrl, String parameter) {
        // Tagged "Show" and carries the server-provided Parameter string unchanged.
        report(statisticsUrl, "Show").params("Parameter", parameter).execute(LOG_CALLBACK);
    }

    /**
     * 上报信息流展示
     */
    public static void reportFlowShow(String statisticsUrl, String parameter) {
        // Same fields as reportShow, but with the tag FlowShow.
        report(statisticsUrl, "FlowShow").params("Parameter", parameter).execute(LOG_CALLBACK);
    }

    /**
     * 上报激活
     */
    public static void reportQuality(String iosUrl, String appType, String isoPercent, Activity ac) {
        // Posts to iosUrl, not statisticsUrl, and identifies the host app by ac.getPackageName().
        report(iosUrl, "Quality")
                .params("AppType", appType)
                .params("IsoPercent", isoPercent)
                .params("BundleIdentifier", ac.getPackageName())
                .execute(LOG_CALLBACK);
    }

    /**
     * 上报点击
     */
    public static void reportClick(String statisticsUrl, String parameter, String iosUrl, String appType, String adsId,
                                   float viewX, float viewY, float touchX, float touchY, float width, float height, Activity ac) {
        // Keeps Parameter and sends iosUrl as IsoUrl; a view at left 0, top 120 tapped at (200,
        // 300) sends ViewX 0.0, ViewY 120.0, TouchX 200.0, TouchY 300.0.
        position(report(statisticsUrl, "Click").params("Parameter", parameter).params("IsoUrl", iosUrl), appType, adsId,
                viewX, viewY, touchX, touchY, width, height, ac);
    }

    /**
     * 上报信息流点击
     */
    public static void reportFlowClick(String statisticsUrl, String parameter, String iosUrl, String appType, String adsId,
                                       float viewX, float viewY, float touchX, float touchY, float width, float height, Activity ac) {
        position(report(statisticsUrl, "FlowClick").params("Parameter", parameter).params("IsoUrl", iosUrl), appType, adsId,
                viewX, viewY, touchX, touchY, width, height, ac);
    }

    /**
     * 上报关闭
     */
    public static void reportClose(String iosUrl, String appType, String adsId,
                                   float viewX, float viewY, float touchX, float touchY, float width, float height, Activity ac) {
        // A close carries no Parameter, only the common fields and geometry; the third-party ad
        // classes pass all zeros.
        position(report(iosUrl, "Close"), appType, adsId, viewX, viewY, touchX, touchY, width, height, ac);
    }

    /**
     * 带上广告与坐标后发出点击、关闭上报
     */
    private static void position(PostRequest<String> request, String appType, String adsId,
                                 float viewX, float viewY, float touchX, float touchY, float width, float height, Activity ac) {
        // Floats go out as text through + "", so 0 becomes "0.0" and 1080 becomes "1080.0"; this
        // call executes the request, so callers must not execute it again.
        request.params("AppType", appType)
                .params("AdsID", adsId)
                .params("BundleIdentifier", ac.getPackageName())
                .params("ViewX", viewX + "").params("ViewY", viewY + "")
                .params("TouchX", touchX + "").params("TouchY", touchY + "")
                .params("Width", width + "").params("Height", height + "")
                .execute(LOG_CALLBACK);
    }

    private static PostRequest<String> report(String url, String reportType) {
        // Every report starts with these three parameters; the caller adds the rest and executes.
        return OkGo.<String>post(url)
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ReportType", reportType);
    }
}
