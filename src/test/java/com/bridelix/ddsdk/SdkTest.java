package com.bridelix.ddsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bridelix.ddsdk.activity.DdSdkPermissionAc;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.DDSDK;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the SDK as a host app does, with the ad and stats servers stood in by a MockWebServer on
 * loopback that answers each path from {@link #answers} and records each form it gets; the
 * hosts file in the test resources keeps every other name unresolved.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    protected final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    /** What the callbacks made by {@link #record} were called with, in order. */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /** One external storage for the whole run: the SDK keeps its statistics paths in static fields. */
    protected static final File DDSDK_DIR = new File(System.getProperty("java.io.tmpdir"), "ddsdk-test-" + ProcessHandle.current().pid() + "/DDSDK");
    protected MockWebServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(DDSDK_DIR.getParentFile().toPath());
        DDSDK_DIR.mkdirs();
        for (File file : DDSDK_DIR.listFiles()) {
            file.delete();
        }
        DdSdkHelper.isInit = false;
        DdSdkHelper.isPermissionFinish = false;
        DdSdkHelper.isHaveThirdPartySDK = false;
        DdSdkHelper.isShowLog = true;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = new HashMap<>();
                form.put("path", request.getRequestUrl().encodedPath());
                for (String pair : request.getBody().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                forms.add(form);
                // a second try (a first ad that failed) is answered from "<path>#2" where a test gives it
                String second = form.get("path") + "#2";
                boolean isSecond = form.getOrDefault("ClientInfo", "").contains("\"IsSecondAd\":1");
                String body = answers.get(isSecond && answers.containsKey(second) ? second : form.get("path"));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Hands OkGo a client that sends every request to the mock server; the SDK's URL path stays. */
    protected void redirect() {
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build())).build());
    }

    protected DDSDK ddsdk() {
        DDSDK ddsdk = new DDSDK();
        ddsdk.setUserId("u1");
        ddsdk.setAppId("a1");
        ddsdk.setAppKey("k1");
        ddsdk.setApp(app);
        ddsdk.setShowLog(true);
        ddsdk.setCsjAppId("c1");
        ddsdk.setGdtAppId("g1");
        ddsdk.setMtgAppId("m1");
        ddsdk.setMtgAppKey("mk");
        return ddsdk;
    }

    /** DdSdkHelper.init, then the user grants the storage permission that DdSdkPermissionAc asks. */
    protected DdSdkPermissionAc initGranted() {
        DdSdkHelper.init(ddsdk());
        redirect();
        Intent intent = shadowOf(app).getNextStartedActivity();
        DdSdkPermissionAc ac = Robolectric.buildActivity(DdSdkPermissionAc.class, intent).setup().get();
        shadowOf(app).grantPermissions(STORAGE);
        ac.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return ac;
    }

    /** A callback of this interface that records each call as "name" or "name arg" in {@link #events}. */
    protected <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(events, args);
            }
            events.add(method.getName() + (args == null || !(args[0] instanceof String) ? "" : " " + args[0]));
            return null;
        }));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the form posted to this path whose fields hold the given key, value pairs. */
    protected Map<String, String> awaitForm(String path, String... keyValues) {
        await(() -> find(path, keyValues) != null);
        return find(path, keyValues);
    }

    /** The ad server's answer: an own ad with these fields changed. */
    protected static String ad(String... keyValues) {
        String[] own = {"AdsId", "ad9", "IsoUrl", "http://ads.example/iso.php", "AdsUrl", "http://ads.example/landing",
                "StatisticsUrl", "http://ads.example/stat.php", "Parameter", "pid=1", "IsoPercent", "50", "JumpType", "1",
                "FeedbackBut", "0", "FeedbackUrl", "http://ads.example/feedback.php", "AdvertTypeID", "3", "GameTypeID", "4",
                "ImgUrl", "http://ads.example/a.png", "AdsVideoUrl", "http://ads.example/v.mp4", "IsadShow", "1",
                "CountDown", "2", "TimeInterval", "1"};
        Map<String, String> data = new LinkedHashMap<>();
        for (String[] pairs : new String[][]{own, keyValues}) {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put(pairs[i], pairs[i + 1]);
            }
        }
        return new Gson().toJson(Collections.singletonMap("data", data));
    }

    protected Map<String, String> find(String path, String... keyValues) {
        for (Map<String, String> form : forms) {
            boolean match = path.equals(form.get("path"));
            for (int i = 0; match && i < keyValues.length; i += 2) {
                match = keyValues[i + 1].equals(form.get(keyValues[i]));
            }
            if (match) {
                return form;
            }
        }
        return null;
    }
}
