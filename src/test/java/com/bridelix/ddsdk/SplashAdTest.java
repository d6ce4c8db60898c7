/*
 * Runs the splash image ad under Robolectric: each test stores a canned answer for the splash
 * path, shows a DdSdkSplashAd into a FrameLayout of a new Activity, then checks the forms posted
 * to the server, the ad's views and the recorded callback events. The answer's fields pick the
 * own-image, skip, tap, error or Mintegral path.
 */
package com.bridelix.ddsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashAdTest extends SdkTest {
    private static final String SPLASH = "/android/4.1/OpenScreenImg.php";
    private Activity host;
    private FrameLayout fl;

    @Before
    public void startHost() {
        initGranted();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        fl = new FrameLayout(host);
        host.setContentView(fl);
    }

    private DdSdkSplashAd show() {
        DdSdkSplashAd ad = new DdSdkSplashAd();
        ad.show(fl, host, record(DdSdkSplashAd.CountdownCallback.class));
        return ad;
    }

    @Test
    public void ownImageAdShowsReportsAndCountsDownToTheEnd() {
        answers.put(SPLASH, ad());
        DdSdkSplashAd ad = show();
        Map<String, String> request = awaitForm(SPLASH, "UserID", "u1", "AppID", "a1");
        // The expected key is rebuilt from the request's own CurrentTime, so the check does not
        // depend on the clock.
        assertEquals(CheckKeyUtil.getCheckKey("u1a1k1" + request.get("CurrentTime")), request.get("CheckKey"));
        // ClientInfo must carry a numeric X and an AG object reporting IsSecondAd 0, the first
        // try.
        assertTrue(request.get("ClientInfo"), request.get("ClientInfo").matches(".*\"X\":\"[-0-9.]+\".*\"AG\":\"\\{.*\"IsSecondAd\":0.*"));
        await(() -> events.contains("show"));
        assertTrue(ad.iv.getController().toString().contains("http://ads.example/a.png"));
        assertEquals(View.VISIBLE, ad.tvLogo.getVisibility());
        assertEquals(ad.view, fl.getChildAt(0));
        awaitForm("/stat.php", "ReportType", "Show", "Parameter", "pid=1");
        awaitForm("/iso.php", "ReportType", "Quality", "AppType", "18", "IsoPercent", "50");
        assertTrue(AGUtil.getAgValue().contains("\"3-4-PV\":1"));
        await(() -> events.contains("finishCountdown"));
        // Once finishCountdown has fired, the skip label still shows 1s, the text of the last
        // tick.
        assertEquals("跳过 | 1s", ad.tvSkip.getText().toString());
    }

    @Test
    public void skipSwapsInCloseAndFeedbackWhenJumpTypeIsZeroAndFeedbackIsOn() {
        // JumpType 0 with FeedbackBut 1 makes skip reveal close and feedback rather than end the
        // ad, so finishCountdown waits for the close tap.
        answers.put(SPLASH, ad("JumpType", "0", "FeedbackBut", "1", "CountDown", "9"));
        DdSdkSplashAd ad = show();
        await(() -> events.contains("show"));
        ad.tvSkip.performClick();
        assertEquals(View.GONE, ad.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, ad.tvClose.getVisibility());
        ad.tvFeedback.performClick();
        shadowOf(host.getMainLooper()).idle();
        // Item 2 of the feedback list is what gets sent as the Reason below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        awaitForm("/feedback.php", "Reason", "虚假欺诈", "UserID", "u1");
        assertFalse(events.contains("finishCountdown"));
        ad.tvClose.performClick();
        awaitForm("/iso.php", "ReportType", "Close", "AdsID", "ad9", "AppType", "18");
        assertTrue(events.contains("finishCountdown"));
    }

    @Test
    public void skipOtherwiseEndsTheAdWithTheCloseReport() {
        answers.put(SPLASH, ad("CountDown", "9"));
        DdSdkSplashAd ad = show();
        await(() -> events.contains("show"));
        ad.tvSkip.performClick();
        awaitForm("/iso.php", "ReportType", "Close", "AdsID", "ad9");
        // Skip alone ends the ad here: no other event comes between show and finishCountdown.
        assertEquals(List.of("show", "finishCountdown"), events);
    }

    @Test
    public void tapReportsTheTouchPointOpensTheAdAndEndsOnceBack() {
        answers.put(SPLASH, ad("CountDown", "9"));
        DdSdkSplashAd ad = show();
        await(() -> events.contains("show"));
        // The ACTION_DOWN at (10, 20) comes before the click so the click report carries its
        // coordinates, written as floats.
        ad.iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        ad.iv.performClick();
        awaitForm("/stat.php", "ReportType", "Click", "TouchX", "10.0", "TouchY", "20.0", "AdsID", "ad9");
        assertEquals("http://ads.example/landing", shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(AGUtil.getAgValue().contains("\"3-4-Click\":1"));
        await(() -> events.contains("finishCountdown"));
        assertEquals(List.of("show", "click", "finishCountdown"), events);
    }

    @Test
    public void brokenAnswerOrRefusedConnectionCallsError() throws Exception {
        // Valid JSON without the expected fields counts as a parse error; after the server stops,
        // the next show gets the network error instead.
        answers.put(SPLASH, "{\"data\": \"none\"}");
        show();
        await(() -> events.contains("error 解析开屏图片数据失败"));
        server.shutdown();
        show();
        await(() -> events.contains("error 请求网络失败"));
    }

    @Test
    public void mtgAnswerFillsTheContainerAndItsFailureAsksForASecondAd() {
        // The first answer has an empty MTGUnitID, which the Mintegral stub fails to load; that
        // failure makes the SDK ask again, and the #2 answer, with a unit id, then loads.
        answers.put(SPLASH, ad("IsMTG", "1", "MTGAdsTypeID", "p1", "MTGUnitID", ""));
        answers.put(SPLASH + "#2", ad("IsMTG", "1", "MTGAdsTypeID", "p1", "MTGUnitID", "u9"));
        show();
        await(() -> events.contains("show"));
        // Keeps only what follows IsSecondAd in each splash request's ClientInfo, so 0} then 1}
        // shows a first try followed by a second-ad try.
        List<String> tries = forms.stream().filter(form -> SPLASH.equals(form.get("path")))
                .map(form -> form.get("ClientInfo").replaceAll(".*\"IsSecondAd\":", "")).collect(Collectors.toList());
        assertEquals(List.of("0}", "1}"), tries);
        // The Mintegral stub's view, a TextView reading AD, is now the container's first child.
        assertEquals("AD", ((TextView) fl.getChildAt(0)).getText().toString());
        awaitForm("/stat.php", "ReportType", "Show");
    }
}
