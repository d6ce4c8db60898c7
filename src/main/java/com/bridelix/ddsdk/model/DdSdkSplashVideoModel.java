/*
 * Requests a splash video ad from the server, parses the JSON reply, and either hands the slot to
 * a third-party ad network or plays the returned video in the owning activity. post sends the
 * request built by request and passes a successful body to handle. Network failure, a failed body
 * check and a JSON parse failure each report an error through DdSdkSplashVideoAd.callback and
 * finish the activity. handle copies the response fields into this model's public fields before it
 * branches. The CSJ, GDT and MTG wrappers each receive a callback that calls post(true), so if one
 * of them invokes it, a second request is sent with the second-ad client info.
 */
package com.bridelix.ddsdk.model;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.SplashVideoBean;
import com.bridelix.ddsdk.csj.DdSdkCsjSplashVideoAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtSplashVideoAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgSplashVideoAd;
import com.bridelix.ddsdk.net.NetRequest;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import org.song.videoplayer.media.AndroidMedia;

/**
 * 开屏视频逻辑层
 */
public class DdSdkSplashVideoModel {
    /**
     * Single-method hook for a failure from another network's ad; nothing in this class calls it
     * directly.
     */
    public interface OtherAdCallback {
        void adError();
    }

    /**
     * The owning activity. handle writes to its views (iv, iv2, videoView, tvLogo), and every
     * failure path in this class finishes it.
     */
    private final DdSdkSplashVideoAc ac;
    /**
     * Becomes true only in handle, after the player has been set up, play() has been called and
     * the show callback has fired.
     */
    public boolean isInitVideoPlayer = false;//是否初始化完毕
    public boolean isGoToWebViewForVideoFailed = false;
    public boolean isReportShow = false;
    public boolean isPlayOk = false;//视频是否成功播放
    public boolean isMute = false;//视频是否静音
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    /**
     * This flag and the next two keep their false defaults until handle copies them from the
     * response.
     */
    public boolean isClickDialogCancel = false;//是否开启对话框点击取消跳转
    public boolean isClickDialogDownload = false;//是否开启对话框点击下载跳转
    public boolean isClickAg = false;//是否开启点击协议跳转
    //-----------公用变量---------
    public String adsId;
    public String iosUrl;
    public String adsUrl;
    public String isOpenWithWebView;
    public String statisticsUrl;
    public String parameter;
    public String isoPercent;
    /**
     * handle replaces this with CountDown × TimeInterval. For example, "3" and "2" give 6. If
     * either value fails to parse, the previous value (5 at first) is kept.
     */
    public int countdown = 5;//倒计时时间，默认为5
    public int jumpType;
    public String isAppInfo;
    public String iconImg;
    public String appApkName;
    public String developer;
    public String releaseDate;
    public String apkVersion;
    public String permissionUrl;
    public String privacyUrl;
    public String detailUrl;
    public String isoUrl;
    public String mID;
    public String isOwnApk;
    public String PackageName;
    public int feedbackBut;
    public String feedbackUrl;
    /**
     * Stays 0 unless handle copies a value from the response; the same applies to gameTypeID.
     */
    public int advertTypeID = 0;//广告类型
    public int gameTypeID = 0;//品类

    /**
     * Only stores the activity; nothing is requested until post is called.
     */
    public DdSdkSplashVideoModel(DdSdkSplashVideoAc ac) {
        this.ac = ac;
    }

    /**
     * isSecondAd only chooses which client info builder request uses. It is true when the call
     * comes from a third-party fallback lambda in handle.
     */
    public void post(boolean isSecondAd) {
        request(NetRequest.splashVideo, ac, isSecondAd)//开屏视频接口
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calls the base StringCallback error handling before this class's own
                        // reporting.
                        super.onError(response);
                        LogUtil.log("请求网络失败");
                        // The host is told about the failure before the activity is finished, so
                        // both happen even though the ad never loaded.
                        DdSdkSplashVideoAd.callback.error("请求网络失败");
                        ac.finish();
                    }
                });
    }

    /**
     * 开屏广告请求，图片与视频共用
     */
    public static PostRequest<String> request(String url, Activity ac, boolean isSecondAd) {
        // A single timestamp string is used both as the CurrentTime parameter and inside the
        // CheckKey input, so the two always match.
        String currentTime = System.currentTimeMillis() + "";
        String clientInfo;
        // The second-ad path builds client info with a separate ClientBeanUtil method; everything
        // else in the request is the same.
        if (isSecondAd) {
            clientInfo = ClientBeanUtil.getClientInfoWithSecondAd(ac);
        } else {
            clientInfo = ClientBeanUtil.getClientInfo(ac);
        }
        // Returns the builder without executing it, so each caller attaches its own callback. It
        // is static and takes any Activity so the image and video splash flows can share it.
        return OkGo.<String>post(url)
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", 1)
                .params("CurrentTime", currentTime)
                .params("CheckKey", CheckKeyUtil.getCheckKey(DdSdkHelper.userId + DdSdkHelper.appId + DdSdkHelper.appKey + currentTime))
                .params("WidthPixels", ToolsUtil.getWidth(ac))
                .params("HeightPixels", ToolsUtil.getHeight(ac))
                .params("System", 0)
                .params("NetState", ToolsUtil.getNetWorkType(ac))
                .params("BundleIdentifier", ac.getPackageName())
                .params("is_s", 1)
                .params("is_android",1)
                .params("IsIphonex", 0)
                .params("AppName", ToolsUtil.getAppName(ac))
                .params("SDKVersion", DdSdkHelper.version)
                .params("ClientInfo", clientInfo);
    }

    /**
     * The body must pass CheckBeanUtil.check before parsing; otherwise control goes to the error
     * branch at the end.
     */
    private void handle(String body) {
        if (CheckBeanUtil.check(body)) {
            SplashVideoBean bean;
            try {
                // If the JSON is malformed, the error is reported, the activity is finished and
                // the method returns before any field is assigned.
                bean = new Gson().fromJson(body, SplashVideoBean.class);
            } catch (JsonSyntaxException e) {
                DdSdkSplashVideoAd.callback.error("解析开屏视频数据失败");
                LogUtil.log("解析开屏视频数据失败");
                ac.finish();
                return;
            }
            // Every response field is copied before the network branch, so the fields are filled
            // even when a third-party network takes over the slot.
            adsId = bean.getData().getAdsId();
            // iosUrl and isoUrl are both read from getIsoUrl, so they always hold the same value.
            iosUrl = bean.getData().getIsoUrl();
            adsUrl = bean.getData().getAdsUrl();
            isOpenWithWebView = bean.getData().getIsopenWeb();
            statisticsUrl = bean.getData().getStatisticsUrl();
            parameter = bean.getData().getParameter();
            jumpType = bean.getData().getJumpType();
            isoPercent = bean.getData().getIsoPercent();
            isClickDialogCancel = bean.getData().isClickDialogCancel();
            isClickDialogDownload = bean.getData().isClickDialogDownload();
            isClickAg = bean.getData().isClickAg();
            isAppInfo = bean.getData().getIsAppInfo();
            iconImg = bean.getData().getIconImg();
            appApkName = bean.getData().getAppApkName();
            developer = bean.getData().getDeveloper();
            releaseDate = bean.getData().getReleaseDate();
            apkVersion = bean.getData().getApkVersion();
            permissionUrl = bean.getData().getPermissionUrl();
            privacyUrl = bean.getData().getPrivacyUrl();
            detailUrl = bean.getData().getDetailUrl();
            isoUrl = bean.getData().getIsoUrl();
            mID = bean.getData().getMID();
            isOwnApk = bean.getData().getIsOwnApk();
            feedbackUrl = bean.getData().getFeedbackUrl();
            advertTypeID = bean.getData().getAdvertTypeID();
            gameTypeID = bean.getData().getGameTypeID();
            PackageName = bean.getData().getPackageName();
            feedbackBut = bean.getData().getFeedbackBut();

            // The networks are checked in the order CSJ, GDT, MTG, and the first flag equal to 1
            // wins. For example, if IsCSJ and IsGDT are both 1, only CSJ runs. Each wrapper gets
            // "25" as a type code and a lambda that re-requests with isSecondAd true.
            if (1 == bean.getData().getIsCSJ()) {
                new DdSdkCsjSplashVideoAd().show(bean.getData().getCSJAdsTypeID(), bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), bean.getData().getAdsId(), bean.getData().getIsoPercent(), "25", ac, () -> post(true));
            } else if (1 == bean.getData().getIsGDT()) {
                new DdSdkGdtSplashVideoAd().show(bean.getData().getGDTAdsTypeID(), bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), bean.getData().getAdsId(), bean.getData().getIsoPercent(), "25", ac, () -> post(true));
            } else if (1 == bean.getData().getIsMTG()) {
                new DdSdkMtgSplashVideoAd().show(bean.getData().getMTGAdsTypeID(),bean.getData().getMTGUnitID(), bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), bean.getData().getAdsId(), bean.getData().getIsoPercent(), "25", ac, () -> post(true));
            } else {
                // Own-ad path: the same image URL is loaded into both image views before the video
                // is checked.
                ImageUtil.load(ac.iv, bean.getData().getImgUrl(), null);
                ImageUtil.load(ac.iv2, bean.getData().getImgUrl(), null);
                // An empty video URL ends the flow with a toast and finish(), but
                // DdSdkSplashVideoAd.callback.error is not called on this path.
                if (bean.getData().getAdsVideoUrl().length() <= 0) {
                    ToastUtil.show("获取到融合广告\n该版本未支持融合广告，跳过\n媒体对接如无融合需要不会出现此问题，请忽略");
                    ac.finish();
                    return;
                }
                // The decoder must be set before setUp and play so the player uses AndroidMedia
                // for this URL.
                ac.videoView.setDecodeMedia(AndroidMedia.class);
                ac.videoView.setUp(bean.getData().getAdsVideoUrl());
                ac.videoView.play();
                // show() fires right after play() is called, not when playback actually starts.
                DdSdkSplashVideoAd.callback.show();
                isInitVideoPlayer = true;
                // Any "0" anywhere in the IsadShow string hides the label. For example, both "0"
                // and "10" hide it, while "1" shows it.
                if (bean.getData().getIsadShow().contains("0")) {//是否显示AD标识
                    ac.tvLogo.setVisibility(View.GONE);
                } else {
                    ac.tvLogo.setVisibility(View.VISIBLE);
                }
                try {//倒计时时间
                    countdown = Integer.parseInt(bean.getData().getCountDown()) * Integer.parseInt(bean.getData().getTimeInterval());
                } catch (NumberFormatException ignored) {
                }
            }
        } else {
            // A body that fails the check gets the same error message as a parse failure, and the
            // activity is finished.
            DdSdkSplashVideoAd.callback.error("解析开屏视频数据失败");
            ac.finish();
        }
    }
}
