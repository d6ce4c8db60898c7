/*
 * Gson shape of the ad statistics file: a data list of rows keyed by ad type and category, each
 * with impression and click counts. The setters let the counters be changed in place on the parsed
 * object.
 */
package com.bridelix.ddsdk.bean;

import java.util.List;

/**
 * 广告存活率统计文件，{"data": [...]}
 */
public class AGBean {
    /**
     * Left null by Gson when the JSON has no data key.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Field names are capitalised to match the JSON keys, since Gson maps by field name; renaming
     * one drops that value.
     */
    public static class DataDTO {
        private int AdvertTypeID;
        private int GameTypeID;
        private int PvCount;
        private int ClickCount;

        public int getAdvertTypeID() {
            return AdvertTypeID;
        }

        public void setAdvertTypeID(int advertTypeID) {
            AdvertTypeID = advertTypeID;
        }

        public int getGameTypeID() {
            return GameTypeID;
        }

        public void setGameTypeID(int gameTypeID) {
            GameTypeID = gameTypeID;
        }

        public int getPvCount() {
            return PvCount;
        }

        public void setPvCount(int pvCount) {
            PvCount = pvCount;
        }

        public int getClickCount() {
            return ClickCount;
        }

        public void setClickCount(int clickCount) {
            ClickCount = clickCount;
        }
    }
}
