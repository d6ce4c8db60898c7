/*
 * Runs the splash video ad under Robolectric: the SDK is asked to show from a plain host Activity,
 * the DdSdkSplashVideoAc it starts is built from that intent, and tests drive the video view,
 * dialogs and simulated clock while checking posted forms and recorded callback events. Answers
 * pick the own video, CSJ, GDT or Mintegral path, an empty video URL, or an error.
 */
package com.bridelix.ddsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.util.AGUtil;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class SplashVideoAdTest extends SdkTest {
    private static final String VIDEO = "/android/4.1/OpenScreenVideo.php";
    private Activity host;

    @Before
    public void startHost() {
        initGranted();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host app's start: DdSdkSplashVideoAd.show opens DdSdkSplashVideoAc. */
    private DdSdkSplashVideoAc start() {
        // Cleared on each start so a test that starts twice compares only the events of the latest
        // ad.
        events.clear();
        DdSdkSplashVideoAd.show(host, record(DdSdkSplashAd.CountdownCallback.class));
        // Robolectric records the started intent but does not launch it, so the activity is built
        // and set up from that intent here.
        return Robolectric.buildActivity(DdSdkSplashVideoAc.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownVideoPlaysReportsOnceTakesTapsAndFinishesAfterTheCountdown() {
        answers.put(VIDEO, ad("IsadShow", "0", "CountDown", "3"));
        DdSdkSplashVideoAc ac = start();
        await(() -> events.contains("show"));
        ShadowVideoView video = shadowOf(ac.videoView);
        assertEquals("http://ads.example/v.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // IsadShow 0 in the answer hides the logo.
        assertEquals(View.GONE, ac.tvLogo.getVisibility());

        // Preparing twice must still give one Show report, as counted below.
        video.getOnPreparedListener().onPrepared(null);
        video.getOnPreparedListener().onPrepared(null);
        awaitForm("/iso.php", "ReportType", "Quality", "AppType", "25");
        awaitForm("/stat.php", "ReportType", "Show");
        assertEquals(1, forms.stream().filter(form -> "Show".equals(form.get("ReportType"))).count());
        assertTrue(AGUtil.getAgValue().contains("\"3-4-PV\":1"));

        ac.videoView.performClick();
        awaitForm("/stat.php", "ReportType", "Click", "AppType", "25", "AdsID", "ad9");
        assertEquals("http://ads.example/landing", shadowOf(ac).getNextStartedActivity().getDataString());
        // With CountDown 3 the activity is still open after two simulated seconds and finishing
        // after the third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ac.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ac.isFinishing());
        assertEquals(List.of("show", "click", "finishCountdown"), events);
    }

    @Test
    public void networkAnswersRunTheirAdaptersAndAFailedOneAsksForASecondAd() {
        // An empty CSJAdsTypeID fails the CSJ stub's load, so a second request goes out and its #2
        // answer brings a GDT ad.
        answers.put(VIDEO, ad("IsCSJ", "1", "CSJAdsTypeID", ""));
        answers.put(VIDEO + "#2", ad("IsGDT", "1", "GDTAdsTypeID", "g9"));
        DdSdkSplashVideoAc ac = start();
        await(() -> events.contains("show"));
        assertEquals(List.of("0}", "1}"), forms.stream().filter(form -> VIDEO.equals(form.get("path")))
                .map(form -> form.get("ClientInfo").replaceAll(".*\"IsSecondAd\":", "")).collect(Collectors.toList()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ac.isFinishing());

        // Each loaded network ad shows as a dialog; dismissing it and running the looper must give
        // finishCountdown and finish the activity.
        for (String answer : new String[]{ad("IsCSJ", "1", "CSJAdsTypeID", "c9"), ad("IsMTG", "1", "MTGAdsTypeID", "p1", "MTGUnitID", "u9")}) {
            answers.put(VIDEO, answer);
            ac = start();
            await(() -> events.contains("show"));
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ac.isFinishing());
            assertEquals(List.of("show", "finishCountdown"), events);
        }
    }

    @Test
    public void emptyVideoUrlToastsAndFinishes() {
        // An empty AdsVideoUrl ends with a toast and a finished activity.
        answers.put(VIDEO, ad("AdsVideoUrl", ""));
        DdSdkSplashVideoAc ac = start();
        await(ac::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取到融合广告"));
    }

    @Test
    public void brokenAnswerOrNetworkErrorCallsErrorAndFinishes() throws Exception {
        // A non-JSON body is a parse error; the second start, after the server is shut down, meets
        // the network error, and each start sees only its own event.
        answers.put(VIDEO, "<html>");
        DdSdkSplashVideoAc ac = start();
        await(ac::isFinishing);
        assertEquals(List.of("error 解析开屏视频数据失败"), events);
        server.shutdown();
        DdSdkSplashVideoAc second = start();
        await(second::isFinishing);
        assertEquals(List.of("error 请求网络失败"), events);
    }
}
