/*
 * Gson target for the splash ad response. The data object holds one ad with its IDs, report and
 * landing URLs, display settings, app-info fields, and per-network switches and unit IDs. Field
 * names match the JSON keys, so renaming one leaves it null or 0. Some numbers arrive as strings
 * (CountDown, TimeInterval) and are parsed by the caller, while type IDs and switches are ints.
 */
package com.bridelix.ddsdk.bean;

/**
 * 开屏广告（图片、视频）接口返回数据，{"data": {...}}
 */
public class SplashVideoBean {
    /**
     * Null when the body lacks data; DdSdkSplashAdModel treats that as a parse failure.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * AdsId, IsoUrl, StatisticsUrl and Parameter feed the show, quality, click and close
         * reports: StatisticsUrl is the endpoint for show and click, IsoUrl for quality and close.
         */
        private String AdsId;
        private String IsoUrl;
        /**
         * Opened with ACTION_VIEW when the own ad is clicked.
         */
        private String AdsUrl;
        private String IsopenWeb;
        private String StatisticsUrl;
        private String Parameter;
        /**
         * Passed unchanged as IsoPercent in the quality report.
         */
        private String IsoPercent;
        private String IsAppInfo;
        private String IconImg;
        private String AppApkName;
        private String Developer;
        private String ReleaseDate;
        private String ApkVersion;
        private String PermissionUrl;
        private String PrivacyUrl;
        private String DetailUrl;
        private String MID;
        private String IsOwnApk;
        private String FeedbackUrl;
        private String PackageName;
        /**
         * Ad unit IDs for the third-party SDKs; MTGAdsTypeID and MTGUnitID go to DdSdkMtgSplashAd
         * when IsMTG is 1.
         */
        private String CSJAdsTypeID;
        private String GDTAdsTypeID;
        private String MTGAdsTypeID;
        private String MTGUnitID;
        /**
         * Image loaded into the own splash ad.
         */
        private String ImgUrl;
        private String AdsVideoUrl;
        /**
         * If this text contains "0", the AD label is hidden.
         */
        private String IsadShow;
        /**
         * CountDown and TimeInterval are parsed and multiplied into the countdown seconds, so "5"
         * and "1" give 5; a non-numeric value leaves the countdown as it was.
         */
        private String CountDown;
        private String TimeInterval;
        private int JumpType;
        /**
         * AdvertTypeID and GameTypeID are passed to AGUtil.addPv and addClick, matching the AGBean
         * row fields of the same names.
         */
        private int AdvertTypeID;
        private int GameTypeID;
        private int FeedbackBut;
        /**
         * Per-network switches; the splash image model reads only IsMTG, where 1 selects the
         * third-party splash.
         */
        private int IsCSJ;
        private int IsGDT;
        private int IsMTG;
        private boolean ClickDialogCancel;
        private boolean ClickDialogDownload;
        private boolean ClickAg;

        public String getAdsId() {
            return AdsId;
        }

        public String getIsoUrl() {
            return IsoUrl;
        }

        public String getAdsUrl() {
            return AdsUrl;
        }

        public String getIsopenWeb() {
            return IsopenWeb;
        }

        public String getStatisticsUrl() {
            return StatisticsUrl;
        }

        public String getParameter() {
            return Parameter;
        }

        public String getIsoPercent() {
            return IsoPercent;
        }

        public String getIsAppInfo() {
            return IsAppInfo;
        }

        public String getIconImg() {
            return IconImg;
        }

        public String getAppApkName() {
            return AppApkName;
        }

        public String getDeveloper() {
            return Developer;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        public String getApkVersion() {
            return ApkVersion;
        }

        public String getPermissionUrl() {
            return PermissionUrl;
        }

        public String getPrivacyUrl() {
            return PrivacyUrl;
        }

        public String getDetailUrl() {
            return DetailUrl;
        }

        public String getMID() {
            return MID;
        }

        public String getIsOwnApk() {
            return IsOwnApk;
        }

        public String getFeedbackUrl() {
            return FeedbackUrl;
        }

        public String getPackageName() {
            return PackageName;
        }

        public String getCSJAdsTypeID() {
            return CSJAdsTypeID;
        }

        public String getGDTAdsTypeID() {
            return GDTAdsTypeID;
        }

        public String getMTGAdsTypeID() {
            return MTGAdsTypeID;
        }

        public String getMTGUnitID() {
            return MTGUnitID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getAdsVideoUrl() {
            return AdsVideoUrl;
        }

        public String getIsadShow() {
            return IsadShow;
        }

        public String getCountDown() {
            return CountDown;
        }

        public String getTimeInterval() {
            return TimeInterval;
        }

        public int getJumpType() {
            return JumpType;
        }

        public int getAdvertTypeID() {
            return AdvertTypeID;
        }

        public int getGameTypeID() {
            return GameTypeID;
        }

        public int getFeedbackBut() {
            return FeedbackBut;
        }

        public int getIsCSJ() {
            return IsCSJ;
        }

        public int getIsGDT() {
            return IsGDT;
        }

        public int getIsMTG() {
            return IsMTG;
        }

        public boolean isClickDialogCancel() {
            return ClickDialogCancel;
        }

        public boolean isClickDialogDownload() {
            return ClickDialogDownload;
        }

        public boolean isClickAg() {
            return ClickAg;
        }
    }
}
