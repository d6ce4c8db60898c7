/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        if (TextUtils.isEmpty(config.get("appId")) || TextUtils.isEmpty(config.get("appKey"))) {
            listener.onInitFail();
        } else {
            listener.onInitSuccess();
        }
    }
}
