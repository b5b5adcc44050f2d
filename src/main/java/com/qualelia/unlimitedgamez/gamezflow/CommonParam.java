/*
 * Holds the key names and fixed values for the query string that ActivityHTML builds and for the
 * deeplink handling in Utils. Keys are exact parameter names the page receives, so changing a
 * string changes what is sent.
 */
package com.qualelia.unlimitedgamez.gamezflow;

public class CommonParam {
    public static final String APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    /**
     * Sent as the platformId parameter.
     */
    public static final int PLATFORM_ID = 1;
    public static final String VALUE_FLOW_NAME = "jvBA";
    public static final String KEY_FLOW_NAME = "flowName";
    public static final String KEY_LANG = "lang";

    public static final String packageName = "packageName";
    public static final String osVersion = "osVersion";
    public static final String appVersionCode = "appVersionCode";
    public static final String typeOfBuild = "typeOfBuild";
    public static final String model = "model";
    public static final String platformId = "platformId";
    public static final String deviceId = "deviceId";
    public static final String isPremium = "isPremium";
    public static final String gpsAdid = "gpsAdid";
    public static final String referringLink = "referringLink";
    public static final String trackingPlatform = "trackingPlatform";
    public static final String KEY_IS_UTM_SOURCE = "utm_source";
    public static final String KEY_IS_UTM_MEDIUM = "utm_medium";
    public static final String KEY_IS_UTM_CAMPAIGN = "utm_campaign";

    public static final String adjustId = "adjustId";
    public static final String os = "os";

    /**
     * Used as the value of both trackingPlatform and utm_source.
     */
    public static final String VALUE_IS_ADJUST = "Adjust";
    public static final String VALUE_IS_INTERNAL = "Internal";

    /**
     * getUTM_Medium picks one of these two from the stored deeplink flag.
     */
    public static final String VALUE_IS_DEEPLINK = "Deeplink";
    public static final String VALUE_NOT_DEEPLINK = "NoDeeplink";

    public static final String KEY_PATH = "path";
    /**
     * Query parameter that processAdjustParams reads from a deeplink Uri to set the stored base
     * URL.
     */
    public static final String KEY_PATH_URL = "jvpathurl";

}
