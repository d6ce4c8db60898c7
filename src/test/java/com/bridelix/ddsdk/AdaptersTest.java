/*
 * Drives each MTG adapter's show method as a host app would, then checks the stat and iso forms it
 * posts and the callbacks it fires, in order. Each test starts with initGranted from SdkTest,
 * which starts the SDK and points OkGo at the test server. It then puts a fresh Activity on screen
 * with an empty FrameLayout for the adapters that take a container. Forms are matched by path and
 * field values through awaitForm, and record logs each callback as its method name in events.
 */
package com.bridelix.ddsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridelix.ddsdk.ad.DdSdkFlowAd;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.ad.DdSdkInterAd;
import com.bridelix.ddsdk.ad.DdSdkInterVideoAd;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.bean.FlowBean;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.model.DdSdkFlowAdModel;
import com.bridelix.ddsdk.model.DdSdkFlowVideoModel;
import com.bridelix.ddsdk.model.DdSdkInterDialogModel;
import com.bridelix.ddsdk.model.DdSdkRewardModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.mtg.DdSdkMTGRewardAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgFlowAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgFlowVideoAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgInterAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgInterVideoAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgSplashAd;
import com.bridelix.ddsdk.mtg.DdSdkMtgSplashVideoAd;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Each MTG adapter as a host app calls it, over the Mintegral stand-in. */
public class AdaptersTest extends SdkTest {
    /**
     * redirect in SdkTest keeps these URL paths and sends the requests to the test server, so the
     * forms appear under /stat.php and /iso.php.
     */
    private static final String STAT = "http://ads.example/stat.php";
    private static final String ISO = "http://ads.example/iso.php";
    private Activity ac;
    private FrameLayout container;

    @Before
    public void startHost() {
        // This must run first. It starts the SDK, grants storage and installs the redirecting
        // client that every later report depends on.
        initGranted();
        // setup takes the Activity through create, start and resume, so each adapter gets a
        // visible host.
        ac = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(ac);
        ac.setContentView(container);
    }

    /** Waits for the show and quality reports of this app type. */
    private void awaitShown(String showType, String appType) {
        // pid=1 is the fourth show argument and 50 is the seventh, so these fields prove the
        // adapter passes both arguments through to its reports.
        awaitForm("/stat.php", "ReportType", showType, "Parameter", "pid=1");
        awaitForm("/iso.php", "ReportType", "Quality", "AppType", appType, "IsoPercent", "50");
    }

    /** Taps the stand-in's full-screen ad and waits for the click report, then closes the ad. */
    private void tapAndClose(String appType) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        awaitForm("/stat.php", "ReportType", "Click", "AppType", appType, "AdsID", "ad9");
        dialog.dismiss();
        // Idling the main looper delivers the work queued by the dismiss, so close, reward or
        // finishCountdown is recorded before the test checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardShowsClicksAndRewards() {
        // The reward callback is a static field on DdSdkRewardAd, so it is set before show instead
        // of being passed in.
        DdSdkRewardAd.callback = record(DdSdkRewardAd.RewardCallback.class);
        new DdSdkMTGRewardAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", ac, record(DdSdkRewardModel.OtherAdCallback.class));
        awaitShown("Show", "24");
        tapAndClose("24");
        // reward arrives after click, by the time the dialog is dismissed and the looper has
        // idled.
        assertEquals(List.of("show", "click", "reward"), events);
        // Closing the reward ad also finishes the host Activity.
        assertTrue(ac.isFinishing());
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        new DdSdkMtgInterAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", ac,
                record(DdSdkInterAd.Callback.class), record(DdSdkInterDialogModel.OtherInterCallback.class));
        awaitShown("Show", "16");
        tapAndClose("16");
        awaitForm("/iso.php", "ReportType", "Close", "AppType", "16");
        // The interstitial records makeDdSdkInterDialogDismiss before its show event, and records
        // close only after the dialog is dismissed.
        assertEquals(List.of("makeDdSdkInterDialogDismiss", "show", "click", "close"), events);
    }

    @Test
    public void interstitialAndSplashVideosShowClickAndFinish() {
        DdSdkInterVideoAd.callback = record(DdSdkInterVideoAd.InterVideoCallback.class);
        // The eighth argument, 17, comes back as AppType in the show, quality, click and close
        // forms awaited below.
        new DdSdkMtgInterVideoAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", "17", ac, record(DdSdkSplashVideoModel.OtherAdCallback.class));
        awaitShown("Show", "17");
        tapAndClose("17");
        awaitForm("/iso.php", "ReportType", "Close", "AppType", "17");

        DdSdkSplashVideoAd.callback = record(DdSdkSplashAd.CountdownCallback.class);
        new DdSdkMtgSplashVideoAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", "25", ac, record(DdSdkSplashVideoModel.OtherAdCallback.class));
        awaitShown("Show", "25");
        tapAndClose("25");
        // Both video callbacks end with finishCountdown, so the expected list holds the same three
        // events twice.
        assertEquals(List.of("show", "click", "finishCountdown", "show", "click", "finishCountdown"), events);
    }

    @Test
    public void flowAdsLandTheirViewAndReportEachClickAsTheirBeanSays() {
        // The FlowBean is parsed from a data array with one empty item, while the flow video bean
        // below takes a data object.
        new DdSdkMtgFlowAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", container, ac, record(DdSdkFlowAd.FlowCallback.class),
                1, new Gson().fromJson("{\"data\": [{}]}", FlowBean.class), record(DdSdkFlowAdModel.OtherAdCallback.class));
        awaitShown("FlowShow", "19");
        // The flow adapter adds one view to the container, and that view's first child is the
        // clickable ad.
        ViewGroup flowView = (ViewGroup) container.getChildAt(0);
        flowView.getChildAt(0).performClick();
        flowView.getChildAt(0).performClick();
        // Two taps on this ad give two FlowClick forms. The video flow below gives only one for
        // the same two taps.
        await(() -> forms.stream().filter(form -> "FlowClick".equals(form.get("ReportType"))).count() == 2);

        // A one-element array lets the anonymous callback hand the view out, because a local
        // captured by it must be effectively final.
        ViewGroup[] flowVideoView = new ViewGroup[1];
        // A hand-written callback is needed here, because record would log getFlowView and throw
        // the view away.
        new DdSdkMtgFlowVideoAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", ac, new DdSdkFlowVideoAd.FlowVideoCallback() {
            public void getFlowView(ViewGroup view) {
                flowVideoView[0] = view;
            }

            public void show() {
                events.add("show");
            }
        }, new Gson().fromJson("{\"data\": {}}", FlowVideoBean.class), record(DdSdkFlowVideoModel.OtherAdCallback.class));
        awaitShown("FlowShow", "20");
        // The first show was recorded by the flow ad's FlowCallback and the second by the
        // anonymous callback. getFlowView is not recorded.
        assertEquals(List.of("show", "show"), events);
        flowVideoView[0].getChildAt(0).performClick();
        flowVideoView[0].getChildAt(0).performClick();
        awaitForm("/stat.php", "ReportType", "FlowClick", "AppType", "20");
        // Idling one more second gives any late second FlowClick time to arrive before the count,
        // so a delayed report would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both taps were made, yet only one FlowClick with AppType 20 is sent.
        assertEquals(1, forms.stream().filter(form -> "FlowClick".equals(form.get("ReportType")) && "20".equals(form.get("AppType"))).count());
    }

    @Test
    public void splashFillsTheContainerTakesATapAndEndsAfterItsCountdown() {
        new DdSdkMtgSplashAd().show("p1", "u1", STAT, "pid=1", ISO, "ad9", "50", container, ac,
                record(DdSdkSplashAd.CountdownCallback.class), record(DdSdkSplashAdModel.OtherAdCallback.class));
        awaitShown("Show", "18");
        container.getChildAt(0).performClick();
        awaitForm("/stat.php", "ReportType", "Click", "AppType", "18");
        // Advancing the clock five seconds runs out the splash countdown, and the adapter then
        // removes its view from the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("show", "click", "finishCountdown"), events);
    }

    @Test
    public void anEmptyUnitIdFailsEveryAdapter() {
        // An empty unit id as the second argument makes each adapter call adError without showing
        // anything.
        new DdSdkMTGRewardAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", ac, record(DdSdkRewardModel.OtherAdCallback.class));
        new DdSdkMtgInterAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", ac,
                record(DdSdkInterAd.Callback.class), record(DdSdkInterDialogModel.OtherInterCallback.class));
        new DdSdkMtgInterVideoAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", "17", ac, record(DdSdkSplashVideoModel.OtherAdCallback.class));
        new DdSdkMtgSplashVideoAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", "25", ac, record(DdSdkSplashVideoModel.OtherAdCallback.class));
        new DdSdkMtgFlowAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", container, ac, record(DdSdkFlowAd.FlowCallback.class),
                1, null, record(DdSdkFlowAdModel.OtherAdCallback.class));
        new DdSdkMtgFlowVideoAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", ac, record(DdSdkFlowVideoAd.FlowVideoCallback.class),
                null, record(DdSdkFlowVideoModel.OtherAdCallback.class));
        new DdSdkMtgSplashAd().show("p1", "", STAT, "pid=1", ISO, "ad9", "50", container, ac,
                record(DdSdkSplashAd.CountdownCallback.class), record(DdSdkSplashAdModel.OtherAdCallback.class));
        // There are eight events for seven adapters, because the interstitial also records
        // makeDdSdkInterDialogDismiss right after its adError.
        assertEquals(List.of("adError", "adError", "makeDdSdkInterDialogDismiss", "adError", "adError", "adError", "adError", "adError"), events);
    }
}
