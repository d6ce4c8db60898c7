/*
 * Holds one SharedPreferences file named DdSdk. init must run with a Context before sp is used,
 * and each call replaces the field.
 */
package com.bridelix.ddsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具
 */
public class SPUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("DdSdk", Context.MODE_PRIVATE);
    }
}
