/*
 * Shows the SDK's own splash video ad. Once the permission step has finished, it asks
 * DdSdkSplashVideoModel to request the ad. When the video is prepared, it reports one impression,
 * enables click reporting and counts down once per second before notifying
 * DdSdkSplashVideoAd.callback and closing. All timed work runs on one main-thread Handler, which
 * onDestroy clears so no poll or tick outlives the page. The model holds the ad fields, the touch
 * point and the countdown that these steps share.
 */
package com.bridelix.ddsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.AGUtil;

import org.song.videoplayer.QSVideoView;

/**
 * 开屏视频页
 */
public class DdSdkSplashVideoAc extends Activity {
    public SimpleDraweeView iv;
    public SimpleDraweeView iv2;
    public QSVideoView videoView;
    public TextView tvLogo;

    /**
     * Holds the ad data filled by post plus the per-page state (isReportShow, touchX/Y, countdown)
     * that onPlay and click read and change.
     */
    private DdSdkSplashVideoModel model;
    /**
     * One main-looper handler carries both the permission poll and the countdown, so a single
     * removeCallbacksAndMessages(null) stops both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash_video);
        iv = findViewById(R.id.iv);
        iv2 = findViewById(R.id.iv2);
        videoView = findViewById(R.id.videoView);
        tvLogo = findViewById(R.id.tvLogo);
        model = new DdSdkSplashVideoModel(this);
        // Reporting and the countdown start from the prepared callback rather than onCreate, so
        // nothing is counted before the video can play.
        videoView.setOnPreparedListener(mp -> onPlay());
        // 等待权限申请完成后再请求广告，每 500ms 检查一次
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DdSdkHelper.isPermissionFinish) {
                    model.post(false); //post广告
                } else {
                    // Re-posts this same Runnable; if the permission answer comes after 1.2 s,
                    // checks run at about 0, 0.5, 1.0 and 1.5 s and the ad request goes out at 1.5
                    // s.
                    handler.postDelayed(this, 500);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending Runnable on this handler, ending the poll or the
        // countdown once the page is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 自有视频开始播放：上报一次展示，开始倒计时，并可点击
     */
    private void onPlay() {
        // If the prepared listener fires more than once, this flag keeps the reports, listeners
        // and countdown to a single run per model.
        if (model.isReportShow) {
            return;
        }
        model.isReportShow = true;
        DdSdkReportModel.reportShow(model.statisticsUrl, model.parameter);
        DdSdkReportModel.reportQuality(model.iosUrl, "25", model.isoPercent, this);
        AGUtil.addPv(model.advertTypeID, model.gameTypeID);
        // Returning false lets the event reach the click listener; the ACTION_DOWN point becomes
        // the touch coordinates in the click report.
        videoView.setOnTouchListener((View v, MotionEvent event) -> {   //取点击屏幕坐标点
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                model.touchX = event.getX();
                model.touchY = event.getY();
            }
            return false;
        });
        videoView.setOnClickListener(this::click);
        // First tick comes after 1 s; with countdown 5 the ticks leave 4, 3, 2, 1, 0 and the
        // fifth, about 5 s after play, calls finishCountdown and finishes. A countdown already at
        // 0 or below ends on the first tick.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.countdown--;
                if (model.countdown <= 0) {
                    DdSdkSplashVideoAd.callback.finishCountdown();
                    finish();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void click(View v) {
        // View left, top and size come from the clicked view, the touch point from the listener
        // above; the landing URL then opens while the countdown keeps running.
        DdSdkReportModel.reportClick(model.statisticsUrl, model.parameter, model.iosUrl, "25", model.adsId,
                v.getLeft(), v.getTop(), model.touchX, model.touchY, v.getWidth(), v.getHeight(), this);
        AGUtil.addClick(model.advertTypeID, model.gameTypeID);
        DdSdkSplashVideoAd.callback.click();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.adsUrl)));
    }
}
