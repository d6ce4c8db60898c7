/*
 * Keeps view and click counts per ad-type and game-type pair in a JSON file on external storage,
 * and builds a summary string from them. init loads the file into the shared static bean, creating
 * the file with an empty data list if needed. addPv and addClick update the bean and rewrite the
 * whole file after each change, and getAgValue serialises the counts. Each public method first
 * requires storage permission and calls init when bean is still null. The file path is fixed when
 * the class loads, so DdSdkHelper.appId must be set before AGUtil is first used.
 */
package com.bridelix.ddsdk.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.AGBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 广告存活率
 */
public class AGUtil {

    /**
     * 统计文件夹路径
     */
    private static final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DDSDK/";

    /**
     * 统计文件路径
     */
    private static final String filePath = folderPath + DdSdkHelper.appId + "statistics.dat";

    /**
     * 统计文件
     */
    private static File file;

    /**
     * 上传数据对象
     */
    private static AGBean bean;

    /**
     * 初始化统计，读取统计文件，没则创建
     */
    public static void init() {
        // Without permission, init only shows a toast and leaves bean null, so a later call
        // retries init once permission has been granted.
        if (!ToolsUtil.isHaveStoragePermission()) {
            ToastUtil.show("未赋予存储权限，一些功能将会影响使用");
        } else {
            // 检查文件夹，没有则创建
            File dir = new File(folderPath);
            if (dir.mkdirs()) {
                LogUtil.log("创建统计文件夹成功");
            } else {
                LogUtil.log("创建统计文件夹失败: 已存在或未给权限");
            }

            // 检查文件，没有则创建
            file = new File(filePath);
            if (file.exists()) {
                try {
                    bean = new Gson().fromJson(getFileJson(), AGBean.class);
                } catch (JsonSyntaxException e) {
                    bean = null;
                }
            } else {
                // Creating the file also writes an empty data list and, through writeFile, reloads
                // bean from that file.
                createCountNewFile();
            }
            // 文件为空、损坏或创建失败时从空数据开始，下次写入时重写文件
            if (bean == null) {
                bean = new Gson().fromJson("{\"data\": []}", AGBean.class);
            }
        }
    }

    /**
     * 创建统计文件
     */
    private static void createCountNewFile() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        try {
            // createNewFile returns false when the file already exists, and in that case nothing
            // is written.
            if (file.createNewFile()) {
                LogUtil.log("创建统计文件成功");
                writeFile(file, "{\"data\": []}");
            } else {
                LogUtil.log("创建统计文件夹失败");
            }
        } catch (IOException e) {
            LogUtil.log("创建统计文件夹失败: " + e);
        }
    }

    /**
     * 写入文件
     */
    private static void writeFile(File file, String json) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(json);
            bufferedWriter.close();
            // After each write, bean is rebuilt from the file on disk, so the in-memory counts
            // follow what was just written.
            bean = new Gson().fromJson(getFileJson(), AGBean.class);
            LogUtil.log("写入统计文件成功");
        } catch (IOException e) {
            LogUtil.log("写入统计文件失败: " + e);
        }
    }

    /**
     * 读取文件
     */
    private static String getFileJson() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        File statisticsFile = new File(filePath);
        // A directory at the path, a missing file or a read error all yield the text read so far;
        // if nothing was read, that is an empty string.
        if (statisticsFile.isDirectory()) {
            LogUtil.log("错误: 统计文件是目录");
        } else {
            try {
                InputStream in = new FileInputStream(statisticsFile);
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined again with newlines, which JSON parsing ignores.
                    result.append(line).append("\n");
                }
                // 关闭文件流
                in.close();
            } catch (FileNotFoundException e) {
                LogUtil.log("错误: 统计文件不存在");
            } catch (IOException e) {
                LogUtil.log("错误: " + e.getMessage());
            }
        }
        return result.toString();
    }

    /**
     * 增加展示次数
     */
    public static void addPv(int advertTypeId, int gameTypeId) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        if (bean == null) {
            init();
        }
        // 查看有没有，有则增加次数，没则添加对象
        for (int i = 0; i < bean.getData().size(); i++) {
            // Linear search on the (advertTypeId, gameTypeId) pair. A match has its view count
            // raised by one; otherwise a new entry starts at one view and no clicks. Either way,
            // the whole bean is written back.
            if (bean.getData().get(i).getAdvertTypeID() == advertTypeId && bean.getData().get(i).getGameTypeID() == gameTypeId) {
                int newCount = bean.getData().get(i).getPvCount() + 1;
                bean.getData().get(i).setPvCount(newCount);
                writeFile(file, new Gson().toJson(bean));
                return;
            }
        }
        AGBean.DataDTO dataDTO = new AGBean.DataDTO();
        dataDTO.setAdvertTypeID(advertTypeId);
        dataDTO.setGameTypeID(gameTypeId);
        dataDTO.setPvCount(1);
        dataDTO.setClickCount(0);
        bean.getData().add(dataDTO);
        writeFile(file, new Gson().toJson(bean));
    }

    /**
     * 增加点击次数
     */
    public static void addClick(int advertTypeId, int gameTypeId) {
        if (!ToolsUtil.isHaveStoragePermission()) {
            return;
        }
        if (bean == null) {
            init();
        }
        // 查看有没有，有则增加次数，没则添加对象
        for (int i = 0; i < bean.getData().size(); i++) {
            // Same pair lookup as in addPv, but here the click count is raised.
            if (bean.getData().get(i).getAdvertTypeID() == advertTypeId && bean.getData().get(i).getGameTypeID() == gameTypeId) {
                int newCount = bean.getData().get(i).getClickCount() + 1;
                bean.getData().get(i).setClickCount(newCount);
                writeFile(file, new Gson().toJson(bean));
                return;
            }
        }
        // A first click for a pair not seen before creates an entry with one view and one click.
        AGBean.DataDTO dataDTO = new AGBean.DataDTO();
        dataDTO.setAdvertTypeID(advertTypeId);
        dataDTO.setGameTypeID(gameTypeId);
        dataDTO.setPvCount(1);
        dataDTO.setClickCount(1);
        bean.getData().add(dataDTO);
        writeFile(file, new Gson().toJson(bean));
    }

    /**
     * 获取存活率的 ag 值
     *
     * @return ag json 字符串
     */
    public static String getAgValue() {
        if (!ToolsUtil.isHaveStoragePermission()) {
            // Without storage permission the result is an empty string, not "{}".
            return "";
        }
        StringBuilder ag = new StringBuilder();
        if (bean == null) {
            init();
        }
        // Each count above zero becomes a "type-game-PV" or "type-game-Click" key. For example,
        // one entry with advertTypeID 3, gameTypeID 7, 2 views and 1 click gives
        // {"3-7-PV":2,"3-7-Click":1}.
        ag.append("{");
        // 组合存活率
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).getPvCount() > 0) {
                ag.append("\"").append(bean.getData().get(i).getAdvertTypeID()).append("-").append(bean.getData().get(i).getGameTypeID()).append("-PV\":").append(bean.getData().get(i).getPvCount()).append(",");
            }
            if (bean.getData().get(i).getClickCount() > 0) {
                ag.append("\"").append(bean.getData().get(i).getAdvertTypeID()).append("-").append(bean.getData().get(i).getGameTypeID()).append("-Click\":").append(bean.getData().get(i).getClickCount()).append(",");
            }
        }
        ag.append("}");
        // Every key is followed by a comma, so the last comma is removed by replacing ",}". With
        // no counts at all, the result is "{}".
        return ag.toString().replace(",}", "}");
    }

}
