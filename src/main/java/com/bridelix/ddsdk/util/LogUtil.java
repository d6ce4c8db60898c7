/*
 * Writes SDK messages at debug level under the DdSdkLog tag, which tests read back through
 * ShadowLog.
 */
package com.bridelix.ddsdk.util;

import android.util.Log;

import com.bridelix.ddsdk.base.DdSdkHelper;

/**
 * 日志，仅在 DdSdkHelper.isShowLog 时打印
 */
public class LogUtil {
    private static final String TAG = "DdSdkLog";

    public static void log(String msg) {
        if (DdSdkHelper.isShowLog) {
            Log.d(TAG, msg);
        }
    }
}
