/*
 * Tests DdSdkHelper.init and the start-up work it triggers. That work covers refusing a config
 * with a missing field, starting the third-party ad SDKs and the gyroscope listener, and creating
 * a1data.dat and a1statistics.dat. It also covers posting the count_new, count_open and
 * count_alive forms and the AGUtil counters. The p field of each form is decrypted here with
 * DES/ECB, keyed by the month and day plus apkM, so each check reads the plain query string. The
 * write and read helpers edit a1data.dat directly to set up state left by earlier starts.
 */
package com.bridelix.ddsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.DDSDK;
import com.bridelix.ddsdk.csj.TTAdManagerHolder;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.DesUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

public class SdkStartTest extends SdkTest {
    /**
     * yyyyMMdd is the form in which the data file stores its date and the tests compare it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Test
    public void initWithAFieldMissingLogsItAndStaysUninitialised() {
        DDSDK ddsdk = ddsdk();
        // A single null field such as appKey is enough for init to log it and leave isInit false.
        ddsdk.setAppKey(null);
        DdSdkHelper.init(ddsdk);
        assertFalse(DdSdkHelper.isInit);
        assertTrue(ShadowLog.getLogsForTag("DdSdkLog").stream().anyMatch(log -> log.msg.equals("未设置 DDSDK appKey")));
    }

    @Test
    public void fullInitStartsTheAdNetworksTheGyroscopeAndTheStatisticsAtOnce() {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensorManager).addSensor(gyroscope);
        // Storage is granted before init with setCustomRequestPermission true, so no permission
        // Activity is started, as the null next started activity below confirms.
        shadowOf(app).grantPermissions(STORAGE);
        DDSDK ddsdk = ddsdk();
        ddsdk.setCustomRequestPermission(true);
        DdSdkHelper.init(ddsdk);

        assertTrue(DdSdkHelper.isInit);
        assertTrue(DdSdkHelper.isHaveThirdPartySDK);
        assertNotNull(TTAdManagerHolder.get());
        assertTrue(ShadowLog.getLogsForTag("DdSdkLog").stream().anyMatch(log -> log.msg.equals("MTG 初始化成功")));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Both files exist as soon as init returns, before any server answer.
        assertTrue(new File(DDSDK_DIR, "a1data.dat").exists());
        assertTrue(new File(DDSDK_DIR, "a1statistics.dat").exists());

        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gyroscope).setValues(new float[]{0.05f, 0f, 0f}).build());
        // A reading of 0.05 leaves x as "0". A reading of 1, 2, 2 then gives x "1.0" and z "2.0",
        // so the values are kept as strings.
        assertEquals("0", DdSdkHelper.x);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gyroscope).setValues(new float[]{1f, 2f, 2f}).build());
        assertEquals("1.0", DdSdkHelper.x);
        assertEquals("2.0", DdSdkHelper.z);
    }

    @Test
    public void grantingThePermissionCreatesTheFilesAndPostsCountNew() throws Exception {
        // initGranted returns the permission Activity, which finishes once it has handled the
        // grant result.
        assertTrue(initGranted().isFinishing());
        assertTrue(DdSdkHelper.isPermissionFinish);
        assertTrue(new File(DDSDK_DIR, "a1data.dat").exists());
        assertTrue(new File(DDSDK_DIR, "a1statistics.dat").exists());
        // The p field holds Base64 DES text. Decrypted with today's key, it starts with
        // AppID=a1&FeeTypeID=0 followed by the device model.
        String p = decrypt(awaitForm("/count_new.php").get("p"));
        assertTrue(p, p.startsWith("AppID=a1&FeeTypeID=0&DeviceName=" + Build.MODEL + "&CurrentTime="));
    }

    @Test
    public void laterStartsCountOpensAndANewDayResetsTheFile() throws Exception {
        // The ok answer to count_alive is what lets isPostAlive turn true in the file below.
        answers.put("/count_alive.php", "ok");
        // A file dated today with countOpen 4 makes this start the fifth open, which is reported
        // as CountOpen5.
        write("{\"date\": " + TODAY + ", \"isPostAlive\": false, \"countOpen\": 4, \"countStay\": 0}");
        initGranted();
        assertTrue(decrypt(awaitForm("/count_open.php").get("p")).contains("&CountOpen=CountOpen5&"));
        awaitForm("/count_alive.php");
        await(() -> read().contains("\"isPostAlive\":true"));

        // A file with an old date and countOpen 30 is reset to today with countOpen 1. count_alive
        // is then posted again, for two such forms in total.
        write("{\"date\": 20200101, \"isPostAlive\": false, \"countOpen\": 30, \"countStay\": 0}");
        initGranted();
        assertTrue(read().contains("\"date\":\"" + TODAY + "\""));
        assertTrue(read().contains("\"countOpen\":1"));
        await(() -> forms.stream().filter(form -> form.get("path").equals("/count_alive.php")).count() == 2);
    }

    @Test
    public void anEmptyOrBrokenStatisticsFileStartsOver() throws Exception {
        File ag = new File(DDSDK_DIR, "a1statistics.dat");
        // An empty data file and an empty statistics file both count as no state. The data file is
        // rewritten for today and count_new is posted as on a first start.
        write("");
        Files.write(ag.toPath(), new byte[0]);
        initGranted();
        // Here the date is written as a bare number after a space, unlike the quoted string
        // checked in the previous test.
        assertTrue(read().contains("\"date\": " + TODAY));
        awaitForm("/count_new.php");
        AGUtil.addPv(1, 2);
        assertEquals("{\"1-2-PV\":1}", AGUtil.getAgValue());

        // A truncated statistics file makes AGUtil.init start from an empty map, which drops the
        // earlier count.
        Files.write(ag.toPath(), "{\"data\": [".getBytes(StandardCharsets.UTF_8));
        AGUtil.init();
        assertEquals("{}", AGUtil.getAgValue());
    }

    @Test
    public void agCountsShowsAndClicksOnlyWithThePermission() {
        DDSDK ddsdk = ddsdk();
        ddsdk.setCustomRequestPermission(true);
        shadowOf(app).grantPermissions(STORAGE);
        DdSdkHelper.init(ddsdk);
        AGUtil.addPv(1, 2);
        AGUtil.addPv(1, 2);
        AGUtil.addClick(1, 2);
        AGUtil.addClick(3, 4);
        // Keys keep the order they were first seen in. A click on a pair never shown before also
        // adds that pair's PV entry with 1.
        String ag = "{\"1-2-PV\":2,\"1-2-Click\":1,\"3-4-PV\":1,\"3-4-Click\":1}";
        assertEquals(ag, AGUtil.getAgValue());

        // Without the permission getAgValue returns an empty string. After the grant, init reloads
        // the earlier counts unchanged, so the addPv made while denied was not counted.
        shadowOf(app).denyPermissions(STORAGE);
        AGUtil.addPv(1, 2);
        assertEquals("", AGUtil.getAgValue());
        shadowOf(app).grantPermissions(STORAGE);
        AGUtil.init();
        assertEquals(ag, AGUtil.getAgValue());
    }

    @Test
    public void desEncryptsWithEcbAndOwnApkWritesTheActiveCallback() throws Exception {
        // DesUtil.encrypt with a fixed eight-byte key round-trips through the JDK's
        // DES/ECB/PKCS5Padding decryption below.
        String base64 = DesUtil.encrypt("AppID=a1&CountOpen=CountOpen2", "1216apkM");
        assertEquals("AppID=a1&CountOpen=CountOpen2", decrypt(base64, "1216apkM"));

        DdSdkHelper.app = app;
        // OwnApkUtil.init writes a .dat file named after the apk. It holds the feedback URL with
        // sdk_feedback.php replaced by active_callback_app.php and the query kept.
        OwnApkUtil.init("game.apk", "http://ads.example/sdk_feedback.php?id=7");
        assertEquals("http://ads.example/active_callback_app.php?id=7",
                new String(Files.readAllBytes(new File(DDSDK_DIR, "game.dat").toPath()), StandardCharsets.UTF_8));
    }

    private static String decrypt(String p) throws Exception {
        // The key is four digits of month and day followed by apkM, which makes the eight bytes
        // DES needs.
        return decrypt(p, new SimpleDateFormat("MMdd").format(new Date()) + "apkM");
    }

    private static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet that
        // the encrypted text may carry.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static void write(String json) {
        try {
            // Writes the SDK's data file directly, so a test can set the state an earlier start
            // would have left.
            Files.write(new File(DDSDK_DIR, "a1data.dat").toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // IO failures become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static String read() {
        try {
            return new String(Files.readAllBytes(new File(DDSDK_DIR, "a1data.dat").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
