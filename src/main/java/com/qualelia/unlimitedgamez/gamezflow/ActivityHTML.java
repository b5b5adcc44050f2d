/*
 * Hosts a WebView that loads a remote page whose query string carries device, app and attribution
 * values. onCreate sets up the WebView, then builds the URL at once if an advertising id is
 * already stored, or fetches one on a background AsyncTask and builds it in onPostExecute on the
 * main thread. loadFlow appends the parameters, loads the page and installs a client that watches
 * each navigation: a "result=Failed" link to a Welcome.html page with native=true starts PTPlayer
 * and closes this screen. The back key walks the WebView history before finishing.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.qualelia.unlimitedgamez.PTPlayer;
import com.qualelia.unlimitedgamez.R;

import java.util.Locale;

public class ActivityHTML extends AppCompatActivity {
    public static final String TAG = ActivityHTML.class.getSimpleName();
    /**
     * Points to the most recently created instance; it is assigned in onCreate and not reset in
     * this class.
     */
    public static ActivityHTML activityHTML;

    /**
     * Holds the base plus "?" before loadFlow runs; loadFlow appends to whatever is here, so it
     * must hold nothing else at that point.
     */
    private String url = "";
    private WebView webview;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        activityHTML = this;
        mContext = this;

        webview = findViewById(R.id.webview);
        // Keeps link navigation inside this view until loadFlow replaces it with the client that
        // reads the result parameter.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // PrefData returns "" for a missing key, so an empty id means none has been stored yet.
        if (!(Utils.getGPSADID(this) == null || Utils.getGPSADID(this).equals(""))) {
            Logcat.e("info", "getGPSADID read inside if :" + Utils.getGPSADID(this));
            if (!Utils.getBaseURL(this).isEmpty() || !Utils.getBaseURL(this).equals("")) {
                url = Utils.getBaseURL(this) + "?";
            }
            loadFlow();
        } else {
            Logcat.e("info", "getGPSADID read inside else");
            // The advertising id must be fetched off the main thread
            new AsyncTask<Context, Void, String>() {

                @Override
                protected String doInBackground(Context... contexts) {
                    Context context = contexts[0];
                    // generateAdvertisingId returns "" when the lookup throws, so a failed fetch
                    // stores "" and the next launch takes this branch again.
                    String id = Utils.generateAdvertisingId(context);
                    Logcat.e("info", "GoogleAdId read " + id);
                    Utils.setGPSADID(context, id);
                    return id;
                }

                @Override
                protected void onPostExecute(String line) {
                    Logcat.e("gpsadid", "id->" + line);
                    // Stored again on the main thread before loadFlow reads it back through
                    // getGPSADID for the gpsAdid parameter.
                    Utils.setGPSADID(ActivityHTML.this, line);
                    if (!Utils.getBaseURL(ActivityHTML.this).isEmpty() || !Utils.getBaseURL(ActivityHTML.this).equals("")) {
                        url = Utils.getBaseURL(ActivityHTML.this) + "?";
                    }
                    loadFlow();
                }
            }.execute(this);
        }
    }

    private void loadFlow() {
        Logcat.e("info", "getGPSADID read inside if ActivityHTML:" + Utils.getGPSADID(this));
        // Pairs are joined as they are: only the model is URL-encoded (in getModel) and the
        // referring link was encoded when stored. isPremium is always sent as false, and "Adjust"
        // is sent as both trackingPlatform and utm_source.
        url = url + CommonParam.KEY_FLOW_NAME + "=" + CommonParam.VALUE_FLOW_NAME +
                "&" + CommonParam.packageName + "=" + Utils.getPackageName(this) +
                "&" + CommonParam.osVersion + "=" + Utils.getOsVersion() +
                "&" + CommonParam.appVersionCode + "=" + Utils.getAppVersionCode() +
                "&" + CommonParam.typeOfBuild + "=" + Utils.getTypeOfBuild() +
                "&" + CommonParam.model + "=" + Utils.getModel() +
                "&" + CommonParam.platformId + "=" + CommonParam.PLATFORM_ID +

                "&" + CommonParam.KEY_LANG + "=" + Locale.getDefault().getLanguage() +
                "&" + CommonParam.deviceId + "=" + Utils.getDeviceIdFromDevice(this) +
                "&" + CommonParam.isPremium + "=" + false +
                "&" + CommonParam.gpsAdid + "=" + Utils.getGPSADID(this) +
                "&" + CommonParam.referringLink + "=" + Utils.getReferringLink(this) +
                "&" + CommonParam.trackingPlatform + "=" + CommonParam.VALUE_IS_ADJUST +
                "&" + CommonParam.KEY_IS_UTM_SOURCE + "=" + CommonParam.VALUE_IS_ADJUST +
                "&" + CommonParam.KEY_IS_UTM_MEDIUM + "=" + Utils.getUTM_Medium(this) +
                "&" + CommonParam.KEY_IS_UTM_CAMPAIGN + "=" + CommonParam.VALUE_IS_INTERNAL +
                "&" + CommonParam.adjustId + "=" + Utils.getAdjustID(this);

        webview.requestFocus(View.FOCUS_DOWN);
        webview.loadUrl(url);
        Logcat.e(TAG, "url: " + url);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {

            // Kept as a field of the client and overwritten on every navigation, with null when
            // the link has no result parameter.
            String result = "";

            @Override
            public void onPageFinished(WebView view, String url) {
                Logcat.e(TAG, "onPageFinished url: " + url);
                super.onPageFinished(view, url);
            }

            // A failed result on the welcome page with native=true switches to the native player
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logcat.e(TAG, "shouldOverrideUrlLoading url: " + url);
                Uri data = Uri.parse(url);
                result = data.getQueryParameter("result");
                Logcat.e(TAG, "result res->" + result);
                // Example: ".../Welcome.html?result=failed&native=true" matches because result is
                // compared ignoring case, while native=True would not, since that comparison is
                // exact.
                if (result != null && result.equalsIgnoreCase("Failed")) {
                    if (url.contains("Welcome.html")) {
                        String type = data.getQueryParameter("native");
                        if ("true".equals(type)) {
                            Intent nativeIntent = new Intent(ActivityHTML.this, PTPlayer.class);
                            startActivity(nativeIntent);
                            finish();
                        }
                    }
                }
                // The default returns false, so the WebView loads the link itself in every case,
                // including right after finish.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN back presses are consumed; every other key goes to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back steps through page history first and closes the activity only from the
                    // first page.
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
