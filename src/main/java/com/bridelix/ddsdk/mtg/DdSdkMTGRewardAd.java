/*
 * Loads an MTG reward video and shows it once the video reports loaded, turning MTG events into
 * reports and host callbacks. Before touching MTG it checks that the MTG handler class is present
 * on the classpath. If the class is missing, or the video fails to load or show, the caller's
 * otherAdCallback.adError is invoked. A show reports impression and quality with type "24", a
 * click reports a click, video completion grants the reward, and closing the ad finishes the
 * activity.
 */
package com.bridelix.ddsdk.mtg;

import android.app.Activity;
import android.widget.Toast;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkRewardModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * MTG激励视频广告
 */
public class DdSdkMTGRewardAd {
    /**
     * The placement and unit IDs go to the MTG handler. statisticsUrl and parameter feed the show
     * and click reports, iosUrl and isoPercent feed the quality report, and ac is both the context
     * and the activity finished on close.
     */
    public void show(String placeMentId, String unitId, String statisticsUrl, String parameter, String iosUrl, String adsId, String isoPercent, Activity ac, DdSdkRewardModel.OtherAdCallback otherAdCallback) {
        //检测依赖
        try {
            // Loading the class by name first means a build without the MTG library falls back
            // through adError instead of failing when the handler class is first used.
            Class.forName("com.mintegral.msdk.out.MTGRewardVideoHandler");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少 MTG 依赖", Toast.LENGTH_SHORT).show();
            // Control returns here, so the caller's fallback is the only thing that happens when
            // MTG is absent.
            otherAdCallback.adError();
            return;
        }
        //------------------------------
        final MTGRewardVideoHandler mMBRewardVideoHandler = new MTGRewardVideoHandler(ac, placeMentId, unitId);
        // The listener is attached before load() so no load or show event can fire without it.
        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            //**************************************************************************************
            //Instructions：加载成功接口
            //**************************************************************************************
            @Override
            public void onLoadSuccess(String s, String s1) {
                LogUtil.log("MTGRewardVideoHandler onLoadSuccess.");
            }
            //**************************************************************************************
            //Instructions：视频加载成功接口
            //**************************************************************************************
            @Override
            public void onVideoLoadSuccess(String s, String s1){
                LogUtil.log("MTGRewardVideoHandler onVideoLoadSuccess.");
                // The ad is shown only if the handler reports ready at this moment. If it is not
                // ready, nothing is shown and no error is raised.
                if (mMBRewardVideoHandler.isReady()) {//已就绪时才展示
                    mMBRewardVideoHandler.show("");
                }
            }
            //**************************************************************************************
            //Instructions：视频加载失败接口
            //**************************************************************************************
            @Override
            public void onVideoLoadFail(String s) {
                LogUtil.log("MTGRewardVideoHandler onVideoLoadFail: " + s);
                // A failed video load hands control to the caller's fallback; the activity is not
                // finished here.
                otherAdCallback.adError();
            }
            //**************************************************************************************
            //Instructions：视频广告播放失败接口
            //**************************************************************************************
            @Override
            public void onShowFail(String s) {
                LogUtil.log("MTGRewardVideoHandler onShowFail: " + s);
                // A show failure uses the same fallback as a load failure.
                otherAdCallback.adError();
            }
            //**************************************************************************************
            //Instructions：视频广告开始播放
            //**************************************************************************************
            @Override
            public void onAdShow() {
                LogUtil.log("MTGRewardVideoHandler onAdShow.");
                // Impression and quality reports are sent, and the host is notified, only when MTG
                // says the ad has actually started.
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                DdSdkReportModel.reportQuality(iosUrl, "24", isoPercent,ac);
                DdSdkRewardAd.callback.show();
            }
            //**************************************************************************************
            //Instructions：视频广告关闭
            //**************************************************************************************
            @Override
            public void onAdClose(boolean flag, String s, float value) {
                LogUtil.log("MTGRewardVideoHandler onAdClose.");
                // The activity is finished on close whatever the close flag says, so the reward
                // has no effect on it.
                ac.finish();
            }
            //**************************************************************************************
            //Instructions：视频广告点击
            //**************************************************************************************
            @Override
            public void onVideoAdClicked(String s, String s1){
                LogUtil.log("MTGRewardVideoHandler onVideoAdClicked.");
                // Click report with type "24" and all six numeric arguments passed as 0.
                DdSdkReportModel.reportClick(statisticsUrl, parameter, iosUrl, "24", adsId, 0, 0, 0, 0, 0, 0,ac);
                DdSdkRewardAd.callback.click();
            }
            @Override
            //**************************************************************************************
            //Instructions：视频播放结束
            //**************************************************************************************
            public void onVideoComplete(String s, String s1) {
                LogUtil.log("MTGRewardVideoHandler onVideoComplete.");
                // The reward is granted when the video completes, which is independent of when or
                // how the ad is closed.
                DdSdkRewardAd.callback.reward();
            }
            //**************************************************************************************
            //Instructions：视频广告结束页面展示
            //**************************************************************************************
            @Override
            public void onEndcardShow(String s, String s1) {
                LogUtil.log("MTGRewardVideoHandler onEndcardShow.");
            }
        });
        // Starts loading; everything after this point is driven by the listener callbacks.
        mMBRewardVideoHandler.load();
    }
}
