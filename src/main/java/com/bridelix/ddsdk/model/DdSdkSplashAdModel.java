/*
 * Drives the splash image ad for a DdSdkSplashAd. post requests the ad, and handle parses the
 * response. handle then either delegates to DdSdkMtgSplashAd, or fills the image, AD label and
 * countdown, attaches the view, reports the impression and starts the countdown. The parsed fields
 * stay on the model so click can report and open the landing URL later. Network and parse failures
 * both end in ad.callback.error with a message, while a failure on the DdSdkMtgSplashAd path
 * triggers post(true).
 */
package com.bridelix.ddsdk.model;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.bean.SplashVideoBean;
import com.bridelix.ddsdk.mtg.DdSdkMtgSplashAd;
import com.bridelix.ddsdk.net.NetRequest;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 开屏图片逻辑层
 */
public class DdSdkSplashAdModel {

    public interface OtherAdCallback {
        void adError();
    }

    private final DdSdkSplashAd ad;
    /**
     * Last ACTION_DOWN point on the image, relative to it, sent with the click report; stays 0 if
     * no down event was seen.
     */
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    public boolean isHaveAd = false;//是否展示了自有广告
    public String adsId;
    public String iosUrl;
    public String adsUrl;
    public String statisticsUrl;
    public String parameter;
    public String isoPercent;
    public int jumpType;
    public int feedbackBut;
    public String feedbackUrl;
    public int advertTypeID = 0;//广告类型
    public int gameTypeID = 0;//品类

    public DdSdkSplashAdModel(DdSdkSplashAd ad) {
        this.ad = ad;
    }

    /**
     * isSecondAd is passed to the request builder; true is used for the retry after
     * DdSdkMtgSplashAd fails.
     */
    public void post(boolean isSecondAd) {
        // Shares the request builder with the video splash but targets NetRequest.splash.
        DdSdkSplashVideoModel.request(NetRequest.splash, ad.ac, isSecondAd)//开屏图片接口
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.log("请求网络失败");
                        ad.callback.error("请求网络失败");
                    }
                });
    }

    private void handle(String body) {
        SplashVideoBean.DataBean data;
        try {
            // The body is parsed only after CheckBeanUtil.check passes; a failed check, malformed
            // JSON or a missing data object all become null and take the single error path below.
            data = CheckBeanUtil.check(body) ? new Gson().fromJson(body, SplashVideoBean.class).getData() : null;
        } catch (JsonSyntaxException e) {
            data = null;
        }
        if (data == null) {
            LogUtil.log("解析开屏图片数据失败");
            ad.callback.error("解析开屏图片数据失败");
            return;
        }
        // Copied before a path is chosen, so the third-party branch and click both read the same
        // report fields.
        adsId = data.getAdsId();
        iosUrl = data.getIsoUrl();
        adsUrl = data.getAdsUrl();
        statisticsUrl = data.getStatisticsUrl();
        parameter = data.getParameter();
        isoPercent = data.getIsoPercent();
        jumpType = data.getJumpType();
        feedbackBut = data.getFeedbackBut();
        feedbackUrl = data.getFeedbackUrl();
        advertTypeID = data.getAdvertTypeID();
        gameTypeID = data.getGameTypeID();

        // Exactly 1 hands the slot to the third-party splash and returns before any own-ad setup;
        // that splash's failure callback issues post(true).
        if (1 == data.getIsMTG()) {
            new DdSdkMtgSplashAd().show(data.getMTGAdsTypeID(), data.getMTGUnitID(), statisticsUrl, parameter, iosUrl, adsId, isoPercent, ad.fl, ad.ac, ad.callback, () -> post(true));
            return;
        }
        ImageUtil.load(ad.iv, data.getImgUrl(), null);
        // Any "0" in the text hides the label: "0" and "10" hide it, "1" shows it.
        ad.tvLogo.setVisibility(data.getIsadShow().contains("0") ? View.GONE : View.VISIBLE);//是否显示AD标识
        try {//倒计时时间
            // Countdown is CountDown times TimeInterval, so "3" and "2" give 6 s; if either is not
            // a number, ad.countdown keeps the value it already had.
            ad.countdown = Integer.parseInt(data.getCountDown()) * Integer.parseInt(data.getTimeInterval());
        } catch (NumberFormatException ignored) {
        }
        // Both labels show the same starting seconds.
        ad.tvSkip.setText("跳过 | " + ad.countdown + "s");
        ad.tvCountdown.setText(ad.countdown + "s");
        // Returning false lets the click listener still fire after the touch point is stored.
        ad.iv.setOnTouchListener((View v, MotionEvent event) -> {   //取点击屏幕坐标点
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchY = event.getY();
            }
            return false;
        });
        ad.iv.setOnClickListener(this::click);
        // The view is attached only after its content and listeners are set; isHaveAd is raised
        // before the host hears show.
        ad.fl.addView(ad.view);
        isHaveAd = true;
        ad.callback.show();
        DdSdkReportModel.reportShow(statisticsUrl, parameter);
        // The quality report uses app type "18", the same value click sends.
        DdSdkReportModel.reportQuality(iosUrl, "18", isoPercent, ad.ac);
        AGUtil.addPv(advertTypeID, gameTypeID);
        // The countdown starts last, after the reports have been issued.
        ad.startCountdown();
    }

    /**
     * 点击广告：上报，跳转 adsUrl，回到 App 后结束开屏
     */
    private void click(View v) {
        // Cancelling first stops the countdown while the landing page is open;
        // startNewActivityTimer at the end replaces it.
        if (ad.timer != null) {
            ad.timer.cancel();
        }
        // Geometry is the image view's left, top, width and height plus the stored touch point.
        DdSdkReportModel.reportClick(statisticsUrl, parameter, iosUrl, "18", adsId,
                v.getLeft(), v.getTop(), touchX, touchY, v.getWidth(), v.getHeight(), ad.ac);
        AGUtil.addClick(advertTypeID, gameTypeID);
        ad.callback.click();
        ad.ac.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl)));
        ad.startNewActivityTimer();
    }
}
