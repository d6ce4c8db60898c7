/*
 * Shows an MTG interstitial ad built from a placement ID and a unit ID, and maps its events to
 * reports, host callbacks and the dialog hook in otherInterCallback. A reflective class check runs
 * first; if the MTG class is missing, a toast is shown and adError is invoked. A successful show
 * dismisses the SDK's inter dialog, sends show and quality reports with type "16" and notifies the
 * host. A load or show failure invokes adError and then dismisses the dialog, while close and
 * click send their reports and notify the host.
 */
package com.bridelix.ddsdk.mtg;

import android.app.Activity;
import android.widget.Toast;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.bridelix.ddsdk.ad.DdSdkInterAd;
import com.bridelix.ddsdk.model.DdSdkInterDialogModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * MTG插屏广告
 */
public class DdSdkMtgInterAd {
    /**
     * The IDs go into the handler's property map, and the URL and parameter strings feed the type
     * "16" show, quality, click and close reports.
     */
    public void show(String placeMentId, String unitId, String statisticsUrl, String parameter, String iosUrl, String adsId, String isoPercent, Activity ac, DdSdkInterAd.Callback callback, DdSdkInterDialogModel.OtherInterCallback otherInterCallback) {
        //检测依赖
        try {
            // The class check lets apps built without the MTG library fall back through adError
            // instead of failing.
            Class.forName("com.mintegral.msdk.out.MTGInterstitialHandler");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少 MTG 依赖", Toast.LENGTH_SHORT).show();
            otherInterCallback.adError();
            return;
        }
        //-------------------------------
        Map<String, Object> map = new HashMap<>();
        map.put(MIntegralConstans.PLACEMENT_ID, placeMentId);
        map.put("unit_id", unitId);
        // The handler takes its IDs from this map: the placement ID under the MTG constant key and
        // the unit ID under "unit_id".
        MTGInterstitialHandler mbInterstitialHandler = new MTGInterstitialHandler(ac, map);//添加插屏属性集合
        mbInterstitialHandler.setInterstitialListener(new InterstitialListener() {
            /**
             * 插屏广告显示成功回调
             */
            @Override
            public void onInterstitialShowSuccess() {
                LogUtil.log("MTG 插屏广告展示成功");
                // The SDK's inter dialog is dismissed before the reports and the host callback
                // run.
                otherInterCallback.makeDdSdkInterDialogDismiss();
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                DdSdkReportModel.reportQuality(iosUrl, "16", isoPercent, ac);
                callback.show();
            }

            /**
             * 插屏广告显示失败回调
             *
             * @param message 失败信息
             */
            @Override
            public void onInterstitialShowFail(String message) {
                LogUtil.log("MTG 插屏广告加载错误: " + message);
                // adError runs before the dialog is dismissed, and the load-failure callback below
                // keeps the same order.
                otherInterCallback.adError();
                otherInterCallback.makeDdSdkInterDialogDismiss();
            }

            /**
             * 插屏广告加载成功回调
             */
            @Override
            public void onInterstitialLoadSuccess() {
                LogUtil.log("MTG 插屏广告加载成功: onInterstitialLoadSuccess");
            }

            /**
             * 插屏广告加载失败
             *
             * @param message 失败错误信息
             */
            @Override
            public void onInterstitialLoadFail(String message) {
                LogUtil.log("MTG 插屏广告加载错误: " + message);
                otherInterCallback.adError();
                otherInterCallback.makeDdSdkInterDialogDismiss();
            }

            /**
             * 插屏广告关闭回调
             */
            @Override
            public void onInterstitialClosed() {
                LogUtil.log("MTG 插屏广告关闭");
                // The close report is sent with all six numeric arguments as 0, then the host is
                // notified.
                DdSdkReportModel.reportClose(iosUrl, "16", adsId, 0, 0, 0, 0, 0, 0, ac);
                callback.close();
            }

            /**
             * 插屏广告点击回调
             */
            @Override
            public void onInterstitialAdClick() {
                LogUtil.log("MTG 插屏广告点击");
                DdSdkReportModel.reportClick(statisticsUrl, parameter, iosUrl, "16", adsId, 0, 0, 0, 0, 0, 0, ac);
                callback.click();
            }
        });
        // show() is called right after the listener is attached, and no separate load call is made
        // here.
        mbInterstitialHandler.show();
    }
}
