/*
 * Asks for external storage read and write access as soon as it opens, and on any answer starts
 * the ZkkUtil and AGUtil statistics, raises DdSdkHelper.isPermissionFinish and closes itself;
 * DdSdkSplashVideoAc polls that flag before requesting its ad.
 */
package com.bridelix.ddsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.ZkkUtil;

/**
 * 申请存储权限，完成后开启统计
 */
public class DdSdkPermissionAc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * 无论是否授权都结束申请，未授权时统计只会提示
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZkkUtil.init();
        AGUtil.init();
        // Raised only after both inits, so a poller never sees the flag before statistics are set
        // up.
        DdSdkHelper.isPermissionFinish = true;
        finish();
    }
}
