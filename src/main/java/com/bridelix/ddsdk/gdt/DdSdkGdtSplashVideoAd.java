/*
 * Loads and shows a third-party splash ad in the Activity's content view and turns its events into
 * the SDK's reports and host callbacks. A reflection probe for SplashAD covers a build without the
 * library. That case and onNoAD both end in otherAdCallback.adError. Dismissal reports a close,
 * signals finishCountdown and finishes the Activity.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 广点通开屏视频广告
 */
public class DdSdkGdtSplashVideoAd {

    /**
     * 展示并处理开屏视频广告
     *
     * @param adsTypeId     广点通广告位id
     * @param statisticsUrl 上报 url
     * @param parameter     上报参数
     * @param iosUrl        跳转 url
     * @param ac            展示的页面
     */
    public void show(String adsTypeId, String statisticsUrl, String parameter, String iosUrl, String adsId, String isoPercent, String appType, final Activity ac, final DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {
        // 检查依赖
        try {
            // Probing the class first means a missing library reaches adError instead of failing
            // when SplashAD is constructed.
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        SplashAD splashAD = new SplashAD(ac, adsTypeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.log("GDT SplashAD onADDismissed.");
                // Unlike the full-screen path, dismissal here both reports the close and signals
                // finishCountdown before finishing the Activity.
                DdSdkReportModel.reportClose(iosUrl, appType, adsId, 0, 0, 0, 0, 0, 0, ac);
                // 播放完毕回调
                DdSdkSplashVideoAd.callback.finishCountdown();
                ac.finish();
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.log("GDT SplashAD onNoAD: " + error.getErrorCode() + ": " + error.getErrorMsg());
                // Nothing was shown or reported, so control goes back through adError.
                otherAdCallback.adError();
            }

            @Override
            public void onADPresent() {
                // The impression is counted when the ad presents; onADExposure below is only
                // logged, so it adds no second report.
                LogUtil.log("GDT SplashAD onADPresent.");
                // 上报展示信息给服务器
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                // 上报激活
                DdSdkReportModel.reportQuality(iosUrl, appType, isoPercent, ac);
                // 展示信息回调
                DdSdkSplashVideoAd.callback.show();
            }

            @Override
            public void onADClicked() {
                // The network gives no geometry, so the click report sends zeros for all six
                // position values.
                LogUtil.log("GDT SplashAD onADClicked.");
                // 上报点击信息给服务器
                DdSdkReportModel.reportClick(statisticsUrl, parameter, iosUrl, appType, adsId, 0, 0, 0, 0, 0, 0, ac);
                // 点击信息回调
                DdSdkSplashVideoAd.callback.click();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ticks are only logged and do not touch any SDK countdown.
                LogUtil.log("GDT SplashAD onADTick: " + millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                LogUtil.log("GDT SplashAD onADExposure.");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtil.log("GDT SplashAD onADLoaded.");
            }
        }, 5000);
        // Targets android.R.id.content, the Activity's whole content area; fetching starts here
        // and the listener above fires afterwards.
        splashAD.fetchAndShowIn(ac.findViewById(android.R.id.content));
    }
}
