/*
 * Shows a short toast through DdSdkHelper.app, which must already be set.
 */
package com.bridelix.ddsdk.util;

import android.widget.Toast;

import com.bridelix.ddsdk.base.DdSdkHelper;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(DdSdkHelper.app, msg, Toast.LENGTH_SHORT).show();
    }
}
