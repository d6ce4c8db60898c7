/*
 * Keeps a per-app JSON record on external storage holding today's date, the launch count, the
 * seconds spent in the foreground and whether today's alive report went out, and posts milestone
 * values of these counters to the server. init reads or creates the record, resets it when the
 * stored date is not today, counts this launch and then starts a one-second timer. The static
 * file, bean and countStay are shared by init, the network callbacks and the timer thread, so init
 * must run before the others touch them. Each report sends one "p" parameter made by encrypting a
 * query string with a key built from the current MMdd date plus "apkM". Most steps first check
 * storage permission and return without doing anything if it is missing.
 */
package com.bridelix.ddsdk.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.ZkkBean;
import com.bridelix.ddsdk.net.NetRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * APK 日均启动统计，日均停留时长统计
 */
public class ZkkUtil {
    private final static String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DDSDK/";
    /**
     * Built once during static initialization, so DdSdkHelper.appId must already be set when
     * ZkkUtil is first used; each app id gets its own file in the shared folder.
     */
    private final static String filePath = folderPath + DdSdkHelper.appId + "data" + ".dat";
    private static File file;
    /**
     * In-memory copy of the record; writeFileJson serializes all of it, so a change must be made
     * on bean before the file is written.
     */
    private static ZkkBean bean;
    /**
     * Seconds counted in the foreground, seeded from the file on a same-day launch so stay time
     * keeps adding up across launches within one day.
     */
    private static int countStay = 0;

    public static void init() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            ToastUtil.show("未赋予存储权限，一些功能将会影响使用");
            return;
        }

        File path = new File(folderPath);
        // mkdirs also returns false when the folder already exists, so this result is only logged
        // and init goes on.
        if (path.mkdirs()) {
            LogUtil.log("创建质检文件夹成功");
        } else {
            LogUtil.log("创建质检文件夹失败: 已存在或未给权限");
        }
        file = new File(filePath);

        if (file.exists()) {
            try {
                // getFileJson returns an empty string when reading fails, and Gson maps empty
                // input to null rather than throwing, so that case lands in the null check below
                // too.
                bean = new Gson().fromJson(getFileJson(), ZkkBean.class);
            } catch (JsonSyntaxException e) {
                bean = null;
            }
            // 文件为空或损坏：删掉后按新文件重新初始化
            if (bean == null) {
                // init is called again only after a successful delete, so a file that cannot be
                // removed ends this launch's tracking instead of recursing forever.
                if (file.delete()) {
                    init();
                }
                return;
            }
            @SuppressLint("SimpleDateFormat") String nowDate = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
            LogUtil.log("读取日期: " + bean.getDate() + ", 实际日期: " + nowDate);
            // 新的一天了
            if (!bean.getDate().equals(nowDate)) {
                LogUtil.log("日期不匹配，写入默认数据并重新计算");

                // The defaults preset isPostAlive to true; the alive callbacks then overwrite it
                // with the real outcome of the request.
                writeCountNewFileJson(file);
                postCountAlive();

                try {
                    bean = new Gson().fromJson(getFileJson(), ZkkBean.class);
                } catch (JsonSyntaxException e) {
                    createCountNewFile();
                }
                // 默认数据的 countOpen 为 1，今天的首次启动在下面才计入
                bean.setCountOpen(0);
            }
            // On a same-day launch this retries an alive report that failed earlier, since onError
            // stored false.
            if (!bean.isIsPostAlive()) {
                postCountAlive();
            } else {
                LogUtil.log("isPostAlive 为 true，今日不再上报");
            }
            try {
                countStay = bean.getCountStay();
            } catch (Exception e) {
                countStay = 0;
            }

            // Example: a stored count of 4 becomes 5 and CountOpen5 is posted; on a new day the
            // count was set to 0, so the first launch becomes 1, which is not a milestone.
            int countOpen = bean.getCountOpen() + 1;
            bean.setCountOpen(countOpen);
            postCountOpen(countOpen);
            writeFileJson(file);
            LogUtil.log("启动次数: " + countOpen);
        } else {
            // On first run the defaults already hold countOpen 1, so this launch is counted
            // without passing through postCountOpen, and the new-install report is sent instead.
            createCountNewFile();
            try {
                bean = new Gson().fromJson(getFileJson(), ZkkBean.class);
            } catch (JsonSyntaxException e) {
                // do nothing
            }
        }
        // Runs after both branches, but not when the permission check at the top returned early.
        startTimer();
    }

    /**
     * 启动次数统计
     */
    private static void postCountOpen(int countOpen) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        String countOpenName;
        // Only these exact counts post anything; a launch count of 3 or 51 returns without a
        // request.
        if (2 == countOpen) {
            countOpenName = "CountOpen2";
        } else if (5 == countOpen) {
            countOpenName = "CountOpen5";
        } else if (9 == countOpen) {
            countOpenName = "CountOpen9";
        } else if (19 == countOpen) {
            countOpenName = "CountOpen19";
        } else if (49 == countOpen) {
            countOpenName = "CountOpen49";
        } else if (50 == countOpen) {
            countOpenName = "CountOpen50";
        } else {
            LogUtil.log("启动次数: return");
            return;
        }
        // The response body is ignored and a failed request is not retried.
        OkGo.<String>post(NetRequest.zkkCountOpen)
                .params("p", getCountOpenP(countOpenName))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * 生成加密参数，密钥为 MMdd 日期加 "apkM"
     */
    @SuppressLint("SimpleDateFormat")
    private static String getCountOpenP(String countOpenName) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return "";
        }
        // Epoch seconds; the same value goes into both the check key input and the content.
        String currentTime = System.currentTimeMillis() / 1000 + "";
        Date nowDate = new Date(System.currentTimeMillis());
        // Check key input is "0", the app id, MMdd, "apkM" and the seconds, concatenated in that
        // order.
        String key = "0" + DdSdkHelper.appId + new SimpleDateFormat("MMdd").format(nowDate) + "apkM" + currentTime;
        String md5CheckKey = CheckKeyUtil.getCheckKey(key);
        String content = "AppID=" + DdSdkHelper.appId + "&FeeTypeID=0&CountOpen=" + countOpenName + "&CurrentTime=" + currentTime + "&CheckKey=" + md5CheckKey;
        // Encryption key is the MMdd of the same nowDate as the check key, so both use the same
        // day even near midnight.
        return DesUtil.encrypt(content, new SimpleDateFormat("MMdd").format(nowDate) + "apkM");
    }

    private static void createCountNewFile() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        try {
            // createNewFile returns false when the file already exists, so defaults and the
            // new-install report follow only from a freshly created file.
            if (file.createNewFile()) {
                LogUtil.log("创建质检文件成功");
                writeCountNewFileJson(file);
                postCountNew();
            } else {
                LogUtil.log("创建质检文件夹失败");
            }
        } catch (IOException e) {
            LogUtil.log("创建质检文件夹失败: " + e);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static void writeCountNewFileJson(File file) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        String nowDate = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            // Hand-written default record: isPostAlive true, countOpen 1, countStay 0.
            writer.write("{\"date\": " + nowDate + ", \"isPostAlive\": true, \"countOpen\": 1, \"countStay\": 0}");
            writer.close();
            LogUtil.log("写入默认数据质检文件成功");
        } catch (IOException e) {
            LogUtil.log("写入默认数据质检文件失败: " + e);
        }
    }

    /**
     * Called from init, the alive callbacks and the timer thread; static synchronized locks on the
     * class so whole-file rewrites do not interleave.
     */
    private static synchronized void writeFileJson(File file) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            // Replaces the whole file content with the current bean.
            writer.write(new Gson().toJson(bean));
            writer.close();
            LogUtil.log("更新质检文件成功");
        } catch (IOException e) {
            LogUtil.log("更新质检文件失败: " + e);
        }
    }

    private static void postCountNew() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        OkGo.<String>post(NetRequest.zkkCountNew)
                .params("p", getCountNewAndAliveP())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    private static void postCountAlive() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        OkGo.<String>post(NetRequest.zkkCountAlive)
                .params("p", getCountNewAndAliveP())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stored so that later launches on the same day skip the alive report.
                        bean.setIsPostAlive(true);
                        writeFileJson(file);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 默认数据已写入 isPostAlive true，上报失败时改回 false，下次启动重报
                        bean.setIsPostAlive(false);
                        writeFileJson(file);
                    }
                });
    }

    /**
     * 生成加密参数，密钥为 MMdd 日期加 "apkM"
     */
    @SuppressLint("SimpleDateFormat")
    private static String getCountNewAndAliveP() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return "";
        }
        String currentTime = System.currentTimeMillis() / 1000 + "";
        Date nowDate = new Date(System.currentTimeMillis());
        String key = "0" + DdSdkHelper.appId + new SimpleDateFormat("MMdd").format(nowDate) + "apkM" + currentTime;
        String md5CheckKey = CheckKeyUtil.getCheckKey(key);
        // The device model is sent in place of a counter name; the new-install and alive reports
        // share this content.
        String deviceName = Build.MODEL;
        String content = "AppID=" + DdSdkHelper.appId + "&FeeTypeID=0" + "&DeviceName=" + deviceName + "&CurrentTime=" + currentTime + "&CheckKey=" + md5CheckKey;
        return DesUtil.encrypt(content, new SimpleDateFormat("MMdd").format(nowDate) + "apkM");
    }

    /*
    读取file内容
     */
    private static String getFileJson() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Opens filePath directly rather than the static file field.
        File file = new File(filePath);
        if (file.isDirectory()) {
            LogUtil.log("错误: 质检文件是目录");
        } else {
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    // A newline is added after each line; Gson ignores this whitespace when
                    // parsing.
                    result.append(line).append("\n");
                }
                is.close();
            } catch (FileNotFoundException e) {
                LogUtil.log("错误: 质检文件不存在");
            } catch (IOException e) {
                LogUtil.log("错误: " + e.getMessage());
            }
        }
        return result.toString();
    }

    /**
     * 上报用户停留时长
     */
    private static void startTimer() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        LogUtil.log("开启计时器");
        Timer timer = new Timer();
        // First tick after 1 ms, then every 1000 ms; background ticks add nothing, but the timer
        // keeps running.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ToolsUtil.isAppOnForeground()) {
                    countStay++;
                    postCountStay();
                    // Cancels at 3601, after the 3600 milestone has been sent; a same-day count
                    // already past 3600 cancels on the first foreground tick.
                    if (countStay > 60 * 60) {
                        cancel();
                    }
                }
            }
        }, 1, 1000);
    }

    private static void postCountStay() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        String countStayName;
        // Exact second counts only, so each milestone fires on the one tick that reaches it.
        if (3 == countStay) {
            countStayName = "CountStay3";
        } else if (10 == countStay) {
            countStayName = "CountStay10";
        } else if (30 == countStay) {
            countStayName = "CountStay30";
        } else if (60 == countStay) {
            countStayName = "CountStay60";
        } else if (180 == countStay) {
            countStayName = "CountStay180";
        } else if (600 == countStay) {
            countStayName = "CountStay600";
        } else if (1800 == countStay) {
            countStayName = "CountStay1800";
        } else if (3600 == countStay) {
            countStayName = "CountStay3600";
        } else {
            return;
        }

        // The count is saved only at milestones, so a restart resumes from the last one; a run
        // ended at 45 seconds resumes from 30.
        bean.setCountStay(countStay);
        writeFileJson(file);

        OkGo.<String>post(NetRequest.zkkCountStay)
                .params("p", getCountStayP(countStayName))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    private static String getCountStayP(String countStayName) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return "";
        }
        String currentTime = System.currentTimeMillis() / 1000 + "";
        Date nowDate = new Date(System.currentTimeMillis());
        String key = "0" + DdSdkHelper.appId + new SimpleDateFormat("MMdd").format(nowDate) + "apkM" + currentTime;
        String md5CheckKey = CheckKeyUtil.getCheckKey(key);
        String content = "AppID=" + DdSdkHelper.appId + "&FeeTypeID=0&CountStay=" + countStayName + "&CurrentTime=" + currentTime + "&CheckKey=" + md5CheckKey;
        return DesUtil.encrypt(content, new SimpleDateFormat("MMdd").format(nowDate) + "apkM");
    }
}
