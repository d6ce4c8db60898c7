/*
 * Writes one callback URL to a tracking file named after a game APK, stored in the DDSDK folder on
 * external storage. The name drops ".apk" from apkName, so "game.apk" becomes "game.dat". init
 * sets the shared path and file fields, then either creates the file or overwrites it with the URL
 * passed in.
 */
package com.bridelix.ddsdk.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 游戏埋点文件工具
 */
public class OwnApkUtil {

    /**
     * 埋点文件夹路径
     */
    private static final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DDSDK/";

    /**
     * 埋点文件路径
     */
    private static String filePath;

    /**
     * 埋点文件
     */
    private static File file;

    /**
     * 初始化埋点文件，已存在则覆盖写入，没则创建
     */
    public static void init(String apkName, String downloadUrl) {
        // 设置创建路径
        filePath = folderPath + apkName.replace(".apk", "") + ".dat";
        // 检查文件夹，没有则创建
        File dir = new File(folderPath);
        if (dir.mkdirs()) {
            LogUtil.log("创建埋点文件夹成功");
        } else {
            LogUtil.log("创建埋点文件夹失败: 已存在或未给权限");
        }

        // 检查文件，没有则创建
        file = new File(filePath);
        // The text written is downloadUrl with every "sdk_feedback.php" replaced by
        // "active_callback_app.php".
        if (file.exists()) {
            writeFile(file, downloadUrl.replace("sdk_feedback.php", "active_callback_app.php"));
        } else {
            createCountNewFile(downloadUrl.replace("sdk_feedback.php", "active_callback_app.php"));
        }
    }

    /**
     * 创建埋点文件
     */
    private static void createCountNewFile(String downloadUrl) {
        try {
            // If createNewFile reports that the file already exists, the URL is not written.
            if (file.createNewFile()) {
                LogUtil.log("创建游戏埋点文件成功");
                writeFile(file, downloadUrl);
            } else {
                LogUtil.log("创建游戏埋点文件夹失败");
            }
        } catch (IOException e) {
            LogUtil.log("创建游戏埋点文件夹失败: " + e);
        }
    }

    /**
     * 写入文件
     */
    private static void writeFile(File file, String downloadUrl) {
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(downloadUrl);
            bufferedWriter.close();
            LogUtil.log("写入游戏埋点文件成功");
        } catch (IOException e) {
            LogUtil.log("写入游戏埋点文件失败: " + e);
        }
    }

}
