/*
 * Holds the server endpoint URLs as constants. The ad endpoints are built on one base host and the
 * counting endpoints on a second host.
 */
package com.bridelix.ddsdk.net;

/**
 * 网络请求地址
 */
public class NetRequest {

    // request
    private static final String host = "http://appsdk.example/android/4.1";

    // zkk request
    private static final String zkkHost = "https://zkk.example";

    // ad
    public static final String splash = host + "/OpenScreenImg.php";
    /**
     * Each URL joins constants, so it is a compile-time constant that Java inlines into its
     * callers; changing a host means those callers must be recompiled.
     */
    public static final String splashVideo = host + "/OpenScreenVideo.php";
    public static final String banner = host + "/InsertionScreenImg.php";
    public static final String interVideo = host + "/InsertionScreenVideo.php";
    public static final String flow = host + "/InformationStreamImg.php";
    public static final String flowVideo = host + "/InformationStreamVideo.php";
    public static final String rewardVideo = host + "/IncentiveVideo.php";

    // zkk
    public static final String zkkCountNew = zkkHost + "/count_new.php";
    public static final String zkkCountStay = zkkHost + "/count_stay.php";
    public static final String zkkCountOpen = zkkHost + "/count_open.php";
    public static final String zkkCountAlive = zkkHost + "/count_alive.php";

}
