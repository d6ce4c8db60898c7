/*
 * Holds SDK-wide configuration and flags in static fields that other classes read. init rejects a
 * config missing any of four required values, stores them, then sets up the OkGo HTTP client,
 * SPUtil and Fresco. It next starts each third-party ad network that has an app id set and whose
 * library is on the classpath, and registers a gyroscope listener. Finally it either runs ZkkUtil
 * and AGUtil init or launches DdSdkPermissionAc. isPermissionFinish is read by the splash ad but
 * is not set in this class.
 */
package com.bridelix.ddsdk.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.qq.e.comm.managers.GDTADManager;
import com.bridelix.ddsdk.activity.DdSdkPermissionAc;
import com.bridelix.ddsdk.bean.DDSDK;
import com.bridelix.ddsdk.csj.TTAdManagerHolder;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.SPUtil;
import com.bridelix.ddsdk.util.ZkkUtil;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class DdSdkHelper {


    /**
     * Null until init succeeds; the setup steps in init read it, so it is assigned before them.
     */
    public static Application app;
    public static String userId = "";
    public static String appId = "";
    public static String appKey = "";

    public static String version = "4.1.7";

    public static boolean isShowLog = false;
    public static boolean isInit = false;
    /**
     * Polled by DdSdkSplashAd before it requests an ad; nothing in this class changes it.
     */
    public static boolean isPermissionFinish = false;
    /**
     * Becomes true if at least one third-party network starts.
     */
    public static boolean isHaveThirdPartySDK = false;

    /**
     * Hold the last gyroscope reading above the speed threshold, as strings, and stay "0" until
     * such a reading arrives.
     */
    public static String x = "0";
    public static String y = "0";
    public static String z = "0";

    public static void init(DDSDK ddsdk){
        // Returns at the first null value and leaves every field and isInit unchanged. Only null
        // is rejected, so empty strings pass.
        if (ddsdk.getUserId() == null) {
            LogUtil.log("未设置 DDSDK userId");
            return;
        } else if (ddsdk.getAppId() == null) {
            LogUtil.log("未设置 DDSDK appId");
            return;
        } else if (ddsdk.getAppKey() == null) {
            LogUtil.log("未设置 DDSDK appKey");
            return;
        } else if (ddsdk.getApp() == null) {
            LogUtil.log("未设置 DDSDK Application");
            return;
        }

        userId = ddsdk.getUserId();
        appId = ddsdk.getAppId();
        appKey = ddsdk.getAppKey();
        app = ddsdk.getApp();
        isShowLog = ddsdk.isShowLog();

        // Must run after app is assigned, since the OkGo init uses it.
        initOkGo();
        SPUtil.init(app);
        Fresco.initialize(app);

        checkIsHaveThirdPartySDK(ddsdk);
        initSensorManager();

        // With custom permission handling, the host app requests permissions itself. Otherwise the
        // SDK starts its own activity from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (ddsdk.isCustomRequestPermission()) {
            ZkkUtil.init();
            AGUtil.init();
        } else {
            Intent intent = new Intent(app, DdSdkPermissionAc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }

        LogUtil.log("DdSDK 初始化成功");
        // Set only after every setup step above has returned without throwing.
        isInit = true;

    }
    private static void initOkGo(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs full request and response bodies under the tag DdSdkLog at INFO level.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("DdSdkLog");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        OkGo.getInstance().init(app).setOkHttpClient(builder.build());
    }

    private static void checkIsHaveThirdPartySDK(DDSDK ddsdk) {
        // Each network is probed with Class.forName first. If its library is absent, the
        // ClassNotFoundException is caught and logged, and that network is skipped without setting
        // the flag.
        if (ddsdk.getCsjAppId() != null) {
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                TTAdManagerHolder.init(app, ddsdk.getCsjAppId());
                isHaveThirdPartySDK = true;
            } catch (ClassNotFoundException e) {
                LogUtil.log("缺少穿山甲依赖，穿山甲将不会运作");
            }
        } else {
            LogUtil.log("未设置 DDSDK 穿山甲 AppId，穿山甲将不会运作");
        }
        if (ddsdk.getGdtAppId() != null) {
            try {
                Class.forName("com.qq.e.comm.managers.GDTADManager");
                GDTADManager.getInstance().initWith(app, ddsdk.getGdtAppId());
                isHaveThirdPartySDK = true;
            } catch (ClassNotFoundException e) {
                LogUtil.log("缺少广点通依赖");
            }
        } else {
            LogUtil.log("未设置 DDSDK 广点通 AppId，广点通将不会运作");
        }
        // MTG needs both an id and a key, and unlike the other two networks nothing is logged when
        // either is missing. The flag is set right after init is called, before its success or
        // failure callback runs.
        if (ddsdk.getMtgAppId() != null && ddsdk.getMtgAppKey() != null) {
            try {
                Class.forName("com.mintegral.msdk.MIntegralSDK");
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                sdk.init(sdk.getMTGConfigurationMap(ddsdk.getMtgAppId(), ddsdk.getMtgAppKey()), app, new SDKInitStatusListener() {
                    public void onInitSuccess() {
                        LogUtil.log("MTG 初始化成功");
                    }

                    public void onInitFail() {
                        LogUtil.log("MTG 初始化失败");
                    }
                });
                isHaveThirdPartySDK = true;
            } catch (ClassNotFoundException e) {
                LogUtil.log("缺少 MTG 依赖，MTG 将不会运作");
            }
        }
    }

    private static void initSensorManager() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a gyroscope.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                //一般认为: 翻转速度在 0.1至0.05属于缓慢, 0.1-1.5属于一般, 1.5-5属于快, 5以上属于抖动
                float x = sensorEvent.values[SensorManager.DATA_X];
                float y = sensorEvent.values[SensorManager.DATA_Y];
                float z = sensorEvent.values[SensorManager.DATA_Z];

                // Magnitude of the angular speed in rad/s. For example, x=0.06, y=0.08, z=0 gives
                // 0.1, which is not above 0.1, so that reading is not stored.
                float angularSpeed = (float) Math.sqrt(x*x+y*y+z*z);
                if (angularSpeed>0.1){
                    DdSdkHelper.x = x + "";
                    DdSdkHelper.y = y + "";
                    DdSdkHelper.z = z + "";
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        },sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
