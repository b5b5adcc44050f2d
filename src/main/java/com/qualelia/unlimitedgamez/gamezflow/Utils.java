/*
 * Static helpers for the web flow: preference-backed getters and setters for the deeplink flag,
 * ids, referring link and base URL, device values for the query string, and dialog, status bar and
 * browser helpers. getPackageName and getDeviceIdFromDevice read the stored value first and only
 * when it is empty ask the system, then store the answer. processAdjustParams turns an incoming
 * deeplink into a stored base URL, encoded referring link and deeplink flag, which ActivityHTML
 * reads later when it builds its URL.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.qualelia.unlimitedgamez.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
    private static String TAG = Utils.class.getSimpleName();

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so it is checked first; a connection
        // still being set up counts as online.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static void showAlertMessage(Context context, String mMessage) {
        // Builds and shows the dialog at once; its single button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(mMessage);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void designStatusBar(Activity activity, String color) {
        // Below API 21 nothing changes; Color.parseColor throws IllegalArgumentException for a
        // string it cannot read, such as "blue-ish", while "#RRGGBB" works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * Save whether the user came from a deeplink.
     */
    public static void setDeeplinkUser(Context context, boolean isUser) {
        PrefData.setBooleanPrefs(PrefData.KEY_IS_DEEPLINK_USER, context, isUser);
    }

    public static boolean isDeeplinkUser(Context context) {
        return PrefData.getBooleanPrefs(PrefData.KEY_IS_DEEPLINK_USER, context);
    }

    /**
     * Save whether this is not the first launch.
     */
    public static void setSecondTime(Context context, boolean isSecondTime) {
        PrefData.setBooleanPrefs(PrefData.KEY_IS_SECOND_TIME, context, isSecondTime);
    }

    public static boolean isSecondTime(Context context) {
        return PrefData.getBooleanPrefs(PrefData.KEY_IS_SECOND_TIME, context);
    }

    /**
     * Save referral link into shared preference
     */
    public static void setReferringLink(Context context, String link) {
        PrefData.setStringPrefs(PrefData.KEY_REFERRING_LINK, context, link);
    }

    public static String getReferringLink(Context context) {
        return PrefData.getStringPrefs(PrefData.KEY_REFERRING_LINK, context);
    }

    /**
     * Save Device Id into shared preference
     */
    public static void setDeviceID(Context context, String deviceId) {
        PrefData.setStringPrefs(PrefData.KEY_DEVICE_ID, context, deviceId);
    }

    public static String getDeviceID(Context context) {
        return PrefData.getStringPrefs(PrefData.KEY_DEVICE_ID, context);
    }

    /**
     * Save package Id
     */
    public static void setPackageID(Context context, String packageId) {
        PrefData.setStringPrefs(PrefData.KEY_PACKAGE_ID, context, packageId);
    }

    public static String getPackageID(Context context) {
        return PrefData.getStringPrefs(PrefData.KEY_PACKAGE_ID, context);
    }

    /**
     * Save GPS AD device id
     */
    public static void setGPSADID(Context context, String gpsAdid) {
        PrefData.setStringPrefs(PrefData.KEY_GPSADID, context, gpsAdid);
    }

    public static String getGPSADID(Context context) {
        return PrefData.getStringPrefs(PrefData.KEY_GPSADID, context);
    }

    /**
     * Save Adjust id from adjust sdk
     */
    public static void setAdjustID(Context context, String adjustId) {
        PrefData.setStringPrefs(PrefData.KEY_ADJUST_ID, context, adjustId);
    }

    public static String getAdjustID(Context context) {
        return PrefData.getStringPrefs(PrefData.KEY_ADJUST_ID, context);
    }

    /*
     * return UTM medium either it's deeplink or not
     * */
    public static String getUTM_Medium(Context context) {
        // With no stored flag getBooleanPrefs returns false, giving "NoDeeplink"; after
        // processAdjustParams sets the flag this returns "Deeplink".
        if (Utils.isDeeplinkUser(context)) {
            return CommonParam.VALUE_IS_DEEPLINK;
        } else {
            return CommonParam.VALUE_NOT_DEEPLINK;
        }
    }

    /**
     * Save base url into shared preference
     */
    public static void setBaseURL(Context context, String baseUrl) {
        PrefData.setStringPrefs(PrefData.KEY_BASE_URL, context, baseUrl);
    }

    // getting base url from shered preference
    public static String getBaseURL(Context context) {
        if (PrefData.getStringPrefs(PrefData.KEY_BASE_URL, context).contains("https://")) {
            return PrefData.getStringPrefs(PrefData.KEY_BASE_URL, context);
        } else {
            return "https://" + PrefData.getStringPrefs(PrefData.KEY_BASE_URL, context);
        }
    }

    public static String getPackageName(Context mContext) {
        String packageName = getPackageID(mContext);
        // The first call stores the package name under KEY_PACKAGE_ID; later calls return that
        // stored value.
        if (packageName != null && !packageName.isEmpty()) {
            return packageName;
        } else {
            if (mContext == null) {
                return "";
            }
            try {
                packageName = mContext.getPackageName();
                setPackageID(mContext, packageName);
                return packageName;
            } catch (Exception e) {
                Logcat.e("getPackageName error", "" + e.toString());
            }
            return "";
        }
    }

    public static String getOsVersion() {
        // Sent as it is, without URL encoding.
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode() {
        return 1;
    }

    public static int getTypeOfBuild() {
        return 1;
    }

    public static String getModel() {
        String devName_model = "";
        try {
            // Encoding keeps spaces out of the query string, so "Pixel 7" becomes "Pixel+7"; the
            // fallback just removes spaces.
            devName_model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            devName_model = Build.MODEL.replace(" ", "");
        }
        return devName_model;
    }

    public static String getDeviceIdFromDevice(Context mContext) {
        String android_id = getDeviceID(mContext);
        if (android_id != null && !android_id.isEmpty()) {
            return android_id;
        } else {
            // The value is stored only when non-empty, so a null or empty ANDROID_ID is read again
            // on the next call and returned as "".
            android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id != null && !android_id.isEmpty()) {
                setDeviceID(mContext, android_id);
                return android_id;
            }

            return android_id == null ? "" : android_id;
        }
    }

    /**
     * The lookup blocks, which is why ActivityHTML calls this off the main thread; any exception
     * leaves the result as "".
     */
    public static String generateAdvertisingId(Context context) {
        String advertisingId = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = adInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return advertisingId;
    }


    public  static void openExternal(Context context,String url) {
        try {
            Logcat.e("tag", "openExternal: " + url);
            // A Context that is not an Activity makes this cast throw, which the outer catch
            // swallows, so nothing opens.
            Activity activity = (Activity) context;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Opens the page in a new task as its own document that is not kept in history.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Lets the browser reuse one window for links sent from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            // prefer Chrome, fall back to any browser
            try {
                // startActivity throws when the com.android.chrome package cannot handle the
                // intent; the catch clears the package so any matching app can.
                intent.setPackage("com.android.chrome");
                activity.startActivity(intent);
            } catch (Exception e) {
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    public static void processAdjustParams(Context context, Uri uri) {
        try {
            // A missing jvpathurl makes getQueryParameter return null, so equals throws and the
            // outer catch leaves every stored value untouched.
            if (!uri.getQueryParameter(CommonParam.KEY_PATH_URL).equals("")) {
                Utils.setBaseURL(context, "https://" + uri.getQueryParameter(CommonParam.KEY_PATH_URL));
                try {
                    // The whole deeplink is URL-encoded so ActivityHTML can put it straight into
                    // its query string as referringLink.
                    Utils.setReferringLink(context, URLEncoder.encode(uri.toString(), "UTF-8"));
                } catch (Exception e) {
                }
                // Set only when a non-empty path was found; from then on getUTM_Medium reports
                // "Deeplink".
                Utils.setDeeplinkUser(context, true);
            }
        } catch (Exception e) {
        }
    }
}
