/*
 * Loads an MTG native advanced ad at screen width and a fixed height of 540, then hands its view
 * to the host through callback.getFlowView rather than into a container. A reflective class check
 * runs first; if the MTG class is missing, a toast is shown and the caller's fallback adError is
 * invoked. On load the view is passed on, the host is notified and show and quality reports with
 * type "20" are sent. On load failure the fallback runs, and a click is reported at most once per
 * bean because the first report marks the data clicked.
 */
package com.bridelix.ddsdk.mtg;

import android.app.Activity;
import android.widget.Toast;

import com.mintegral.msdk.out.MTGMultiStateEnum;
import com.mintegral.msdk.out.MTGNativeAdvancedHandler;
import com.mintegral.msdk.out.NativeAdvancedAdListener;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.model.DdSdkFlowVideoModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

/**
 * MTG信息流视频广告
 */
public class DdSdkMtgFlowVideoAd {
    /**
     * placeMentId and unitId go to the handler, and the URL and parameter strings feed the
     * reports. bean holds the clicked flag that limits click reporting to once.
     */
    public void show(String placeMentId, String unitId, String statisticsUrl, String parameter, String iosUrl, String adsId, String isoPercent, Activity ac, DdSdkFlowVideoAd.FlowVideoCallback callback, FlowVideoBean bean, DdSdkFlowVideoModel.OtherAdCallback otherAdCallback) {
        //检测依赖
        try {
            // The class check lets apps built without the MTG library fall back through adError
            // instead of failing.
            Class.forName("com.mintegral.msdk.out.MTGNativeAdvancedHandler");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少 MTG 依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        //-------------------------------
        MTGNativeAdvancedHandler mbNativeAdvancedHandler = new MTGNativeAdvancedHandler(ac, placeMentId, unitId);
        // The height is always 540 here, unlike the per-type heights used by the non-video flow
        // ad.
        mbNativeAdvancedHandler.setNativeViewSize(ToolsUtil.getWidth(ac), 540);
        mbNativeAdvancedHandler.setCloseButtonState(MTGMultiStateEnum.positive);//多态按钮-积极
        mbNativeAdvancedHandler.setPlayMuteState(1);
        mbNativeAdvancedHandler.autoLoopPlay(3);
        mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
            //**************************************************************************************
            //Instructions：广告完成加载
            //**************************************************************************************
            @Override
            public void onLoadSuccessed() {
                LogUtil.log("MTGNativeAdvancedHandler onLoadSuccessed.");
                // The view is given to the host before show(), so the host already holds it when
                // notified.
                callback.getFlowView(mbNativeAdvancedHandler.getAdViewGroup());
                callback.show();
                DdSdkReportModel.reportFlowShow(statisticsUrl, parameter);
                DdSdkReportModel.reportQuality(iosUrl, "20", isoPercent, ac);
            }

            //**************************************************************************************
            //Instructions：当广告出现异常，回调方法，及错误描述。
            //**************************************************************************************
            @Override
            public void onLoadFailed(String s) {
                // The fallback runs before the log line, so the failure is handed off even if
                // logging has side effects.
                otherAdCallback.adError();
                LogUtil.log("MTGNativeAdvancedHandler onLoadFailed: " + s);
            }

            //**************************************************************************************
            //Instructions：当广告展示的时候，回调方法
            //**************************************************************************************
            @Override
            public void onLogImpression() {
                LogUtil.log("MTGNativeAdvancedHandler onLogImpression.");
            }

            //**************************************************************************************
            //Instructions：点击广告之后，回调方法
            //**************************************************************************************
            @Override
            public void onClick() {
                LogUtil.log("MTGNativeAdvancedHandler onClick.");
                // Reports only the first click: the first click sends the report and sets clicked
                // to true, and later clicks skip both steps.
                if (!bean.getData().isClicked()) {
                    DdSdkReportModel.reportFlowClick(statisticsUrl, parameter, iosUrl, "20", adsId, 0, 0, 0, 0, 0, 0, ac);
                    bean.getData().setClicked(true);
                }
            }

            //**************************************************************************************
            //Instructions：离开应用时，回调方法
            //**************************************************************************************
            @Override
            public void onLeaveApp() {
                LogUtil.log("MTGNativeAdvancedHandler onLeaveApp.");
            }

            //**************************************************************************************
            //Instructions：通知有广告开始全屏
            //**************************************************************************************
            @Override
            public void showFullScreen() {
                LogUtil.log("MTGNativeAdvancedHandler showFullScreen.");
            }

            //**************************************************************************************
            //Instructions：通知全屏广告将要关闭
            //**************************************************************************************
            @Override
            public void closeFullScreen() {
                LogUtil.log("MTGNativeAdvancedHandler closeFullScreen.");
            }

            //**************************************************************************************
            //Instructions：关闭广告按钮点击监听
            //**************************************************************************************
            @Override
            public void onClose() {
                LogUtil.log("MTGNativeAdvancedHandler onClose.");
            }
        });
        // Starts loading; the view handoff and reporting happen only in the listener.
        mbNativeAdvancedHandler.load();
    }
}
