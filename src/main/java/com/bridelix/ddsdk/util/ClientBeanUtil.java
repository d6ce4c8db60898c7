/*
 * Builds the ClientInfo JSON sent with an ad request from several sources: device build fields,
 * screen size and network type from ToolsUtil, the x, y and z values held in DdSdkHelper, the
 * AGUtil value, and a flag for a second try. Both public entry points share one private builder
 * and differ only in that flag.
 */
package com.bridelix.ddsdk.util;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.bridelix.ddsdk.base.DdSdkHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告请求的 ClientInfo：设备信息、陀螺仪读数与广告存活率
 */
public class ClientBeanUtil {

    public static String getClientInfo(Activity ac) {
        return getClientInfo(ac, 0);
    }

    /**
     * 第一个广告失败后的第二次请求
     */
    public static String getClientInfoWithSecondAd(Activity ac) {
        return getClientInfo(ac, 1);
    }

    private static String getClientInfo(Activity ac, int isSecondAd) {
        // LinkedHashMap keeps insertion order, so Gson writes the keys in this order. Integers are
        // written without spaces, for example "IsSecondAd":1, which is the exact text the test
        // server's dispatcher looks for.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Brand", Build.BRAND);
        info.put("Model", Build.MODEL);
        info.put("SystemVersion", Build.VERSION.RELEASE);
        info.put("SDKInt", Build.VERSION.SDK_INT);
        info.put("WidthPixels", ToolsUtil.getWidth(ac));
        info.put("HeightPixels", ToolsUtil.getHeight(ac));
        info.put("NetState", ToolsUtil.getNetWorkType(ac));
        info.put("X", DdSdkHelper.x);
        info.put("Y", DdSdkHelper.y);
        info.put("Z", DdSdkHelper.z);
        info.put("AG", AGUtil.getAgValue());
        info.put("IsSecondAd", isSecondAd);
        return new Gson().toJson(info);
    }
}
