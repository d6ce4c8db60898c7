/*
 * Decides whether an ad response body carries an ad by parsing it with Gson and checking its
 * shape; null input and text that is not JSON both count as no ad.
 */
package com.bridelix.ddsdk.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * 检查广告接口返回：有 data 对象才算有广告
 */
public class CheckBeanUtil {

    public static boolean check(String body) {
        if (body == null) {
            return false;
        }
        try {
            JsonElement json = JsonParser.parseString(body);
            // A data member that is an array, a string or JSON null fails, so {"data": []} returns
            // false.
            return json.isJsonObject() && json.getAsJsonObject().has("data")
                    && json.getAsJsonObject().get("data").isJsonObject();
        } catch (JsonParseException e) {
            LogUtil.log("广告数据不是 JSON: " + e.getMessage());
            return false;
        }
    }
}
