/*
 * Shows a splash ad inside a caller-supplied FrameLayout and reports its end through
 * CountdownCallback.finishCountdown. show() stores the callback, activity and container, then
 * inflates the layout and wires the buttons. It then polls every 500 ms until
 * DdSdkHelper.isPermissionFinish is true, and only then asks the model to post the ad on the UI
 * thread. Button handlers read ad state from the model's public fields, such as isHaveAd,
 * jumpType, touchX and touchY. startCountdown and startNewActivityTimer are the two timed paths
 * that end the ad.
 */
package com.bridelix.ddsdk.ad;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.dialog.DdSdkReportDialog;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DdSdkSplashAd {
    public CountdownCallback callback;

    public interface CountdownCallback {
        void error(String msg);

        void show();

        void click();

        void finishCountdown();
    }

    private DdSdkSplashAdModel model;

    public Activity ac;
    public FrameLayout fl;
    public View view;
    public SimpleDraweeView iv;
    public TextView tvLogo;
    public TextView tvSkip;
    public TextView tvCountdown;
    public TextView tvFeedback;
    public TextView tvClose;
    public Timer timer;
    /**
     * Only startCountdown lowers this value, and it never resets it, so a later call resumes from
     * whatever is left.
     */
    public int countdown = 5;  //倒计时停留时间（单位：秒）默认5s
    /**
     * When this is false at the last tick, the countdown timer is not cancelled and checks again
     * each second until it is true.
     */
    public boolean isOnForeground = true;
    /**
     * Updated by the container's window-focus listener and read by startNewActivityTimer.
     */
    public boolean secondIsOnForeground = true;

    public void show(FrameLayout fl, final Activity ac, CountdownCallback callback) {
        // The model is created before initView because every button handler reads its fields.
        model = new DdSdkSplashAdModel(this);

        this.callback = callback;
        this.ac = ac;
        this.fl = fl;
        initView();
        // The focus listener needs API 18; on older devices secondIsOnForeground stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fl.getViewTreeObserver().addOnWindowFocusChangeListener(
                    (boolean hasFocus) -> {
                        secondIsOnForeground = hasFocus;
                    });
        }
        // Checks the flag every 500 ms. Once the flag is set, the timer cancels itself so the ad is
        // posted only once and its thread ends.
        Timer permissionTimer = new Timer();
        permissionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //等待权限申请完成后再请求广告
                if (DdSdkHelper.isPermissionFinish) {
                    permissionTimer.cancel();
                    ac.runOnUiThread(()-> model.post(false)); //post广告
                }
            }
        }, 1, 500);
    }

    private void initView() {
        view = LayoutInflater.from(ac).inflate(R.layout.ly_splash, null);
        iv = view.findViewById(R.id.iv);
        tvLogo = view.findViewById(R.id.tvLogo);
        tvSkip = view.findViewById(R.id.tvSkip);
        tvCountdown = view.findViewById(R.id.tvCountdown);
        tvFeedback = view.findViewById(R.id.tvFeedback);
        tvClose = view.findViewById(R.id.tvClose);

        // Stores the press position relative to the skip view for the close report. Returning
        // false lets the click listener still fire.
        tvSkip.setOnTouchListener((View v, MotionEvent event) -> {   //取跳过屏幕坐标点
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                model.touchX = event.getX();
                model.touchY = event.getY();
            }
            return false;
        });

        tvClose.setOnClickListener((View v) -> {
            //统计关闭点击
            if (model.isHaveAd) {
                // The close report is sent only when an ad was loaded. It passes the button's
                // position and size plus the last touch point recorded on the skip view.
                DdSdkReportModel.reportClose(model.iosUrl, "18",
                        model.adsId, v.getLeft(), v.getTop(), model.touchX, model.touchY,v.getWidth(),v.getHeight(), ac);
            }
            callback.finishCountdown();
        });

        tvFeedback.setOnClickListener((View v) -> {   //反馈
            DdSdkReportDialog.init(model.feedbackUrl).show(ac.getFragmentManager(), "");
            // Hides the button after the dialog opens, so feedback can't be opened twice from this
            // view.
            tvFeedback.setVisibility(View.GONE);
        });

        tvSkip.setOnClickListener((View v) -> { //跳过
            if (timer != null) {
                timer.cancel();
            }
            // When jumpType is 0 and feedbackBut is 1, skip does not end the ad. It swaps in the
            // close and feedback buttons instead, and the timer is already cancelled, so the ad
            // stays until close is pressed.
            if (model.jumpType == 0 && 1 == model.feedbackBut) {
                tvSkip.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                tvFeedback.setVisibility(View.VISIBLE);
            } else {
                //统计关闭点击
                if (model.isHaveAd) {
                    DdSdkReportModel.reportClose(model.iosUrl, "18",
                            model.adsId, v.getLeft(), v.getTop(), model.touchX, model.touchY,v.getWidth(),v.getHeight(), ac);
                }
                callback.finishCountdown();
            }
        });
    }

    //开始倒计时
    public void startCountdown() {
        // Cancels any earlier timer so that only one countdown ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ac.runOnUiThread(() -> {
                    // With countdown 5, the ticks at 1 to 4 s show 4s down to 1s. The tick at 5 s
                    // sees 1-1<=0 and finishes, so 0s is never shown.
                    if (countdown - 1 <= 0) {
                        if (isOnForeground) {
                            timer.cancel();
                            callback.finishCountdown();
                        }
                    } else {
                        countdown--;
                        tvSkip.setText("跳过 | " + countdown + "s");
                        tvCountdown.setText(countdown + "s");
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Waits 3 s, then checks every 500 ms. It finishes only once the app is in the foreground and
     * the container's window has focus, and it cancels itself so finishCountdown fires once.
     */
    public void startNewActivityTimer() {
        Timer newActivityTimer = new Timer();
        newActivityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ac.runOnUiThread(() -> {
                    if (ToolsUtil.isAppOnForeground(ac) && secondIsOnForeground) {
                        newActivityTimer.cancel();
                        callback.finishCountdown();
                    }
                });
            }
        }, 3000, 500);
    }

}
