/*
 * Robolectric tests of the launcher activity. They check the flow URL's query string built from
 * stored values and device data, the advertising-ID lookup through a fake Play services binder,
 * the handover to PTPlayer, and back-key handling. The static helpers launch and webView are also
 * used by GamezApplicationTest and UtilsTest. Robolectric gives each test a fresh application and
 * fresh preferences, so values stored in one test never reach another.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.qualelia.unlimitedgamez.PTPlayer;
import com.qualelia.unlimitedgamez.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

/**
 * The fr qualifier is what makes the expected URL end its locale part with lang=fr.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ActivityHTMLTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity and waits until its web view has loaded the flow. */
    static ActivityHTML launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The class is taken from the manifest's launcher entry rather than named here; asSubclass
        // throws if that activity is not an ActivityHTML.
        String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        ActivityHTML activity = Robolectric.buildActivity(Class.forName(name).asSubclass(ActivityHTML.class), launcher).setup().get();
        // The URL may be loaded only after work queued on the main looper. The loop therefore
        // idles the looper and sleeps until a URL appears or 20 seconds pass. On timeout it still
        // returns, and the caller's assertions then see null.
        long deadline = System.currentTimeMillis() + 20000;
        while (webView(activity).getLastLoadedUrl() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /**
     * The shadow records the last loaded URL, the web view client, history and goBack calls that
     * the tests inspect.
     */
    static ShadowWebView webView(ActivityHTML activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void launcherLoadsTheFlowUrlWithStoredValues() throws Exception {
        Utils.setBaseURL(context, "https://games.test/flow");
        Utils.setGPSADID(context, "ad-123");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        ShadowBuild.setModel("Pixel 7 Pro");

        ActivityHTML activity = launch();

        // Parameter order is part of the expectation. For example, the model "Pixel 7 Pro" appears
        // form-encoded as Pixel+7+Pro. With no deeplink or attribution, referringLink and adjustId
        // are empty and utm_medium is NoDeeplink. osVersion follows Build.VERSION.RELEASE, so the
        // test does not depend on the SDK level.
        assertEquals("https://games.test/flow?flowName=jvBA&packageName=com.qualelia.unlimitedgamez&osVersion="
                + Build.VERSION.RELEASE + "&appVersionCode=1&typeOfBuild=1&model=Pixel+7+Pro&platformId=1&lang=fr"
                + "&deviceId=dev42&isPremium=false&gpsAdid=ad-123&referringLink=&trackingPlatform=Adjust"
                + "&utm_source=Adjust&utm_medium=NoDeeplink&utm_campaign=Internal&adjustId=", webView(activity).getLastLoadedUrl());
        WebView view = activity.findViewById(R.id.webview);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
    }

    @Test
    public void firstLaunchAsksPlayServicesForTheAdvertisingId() throws Exception {
        // Replies with a status header and then a string, the layout AdvertisingIdClient reads.
        // Any code other than FIRST_CALL_TRANSACTION answers "wrong call", so a wrong code fails
        // the assertions.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == IBinder.FIRST_CALL_TRANSACTION ? "gaid-9" : "wrong call");
                return true;
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Robolectric hands this binder to bindService only for an equal intent, so the action and
        // package must match AdvertisingIdClient's.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);

        ActivityHTML activity = launch();

        assertTrue(webView(activity).getLastLoadedUrl().contains("&gpsAdid=gaid-9&"));
        // The fetched ID is both put in the URL and kept in storage.
        assertEquals("gaid-9", Utils.getGPSADID(context));
    }

    @Test
    public void withoutPlayServicesTheFlowLoadsWithAnEmptyAdvertisingId() throws Exception {
        // No service is registered for the intent, so no ID arrives and the flow still loads with
        // gpsAdid empty.
        ActivityHTML activity = launch();

        assertTrue(webView(activity).getLastLoadedUrl().contains("&gpsAdid=&"));
    }

    @Test
    public void onlyANativeFailedWelcomeLinkHandsOverToThePlayer() throws Exception {
        Utils.setGPSADID(context, "ad-123");
        ActivityHTML activity = launch();
        WebView view = activity.findViewById(R.id.webview);

        // Without native=true the client returns false so the web view loads the page itself:
        // nothing starts and the activity stays open.
        assertFalse(webView(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://games.test/Welcome.html?result=Failed"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        webView(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://games.test/Welcome.html?result=Failed&native=true");
        assertEquals(PTPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInTheWebHistoryThenCloses() throws Exception {
        Utils.setGPSADID(context, "ad-123");
        ActivityHTML activity = launch();
        // Two pushed entries give the web view history to go back into.
        webView(activity).pushEntryToHistory("https://games.test/a");
        webView(activity).pushEntryToHistory("https://games.test/b");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, webView(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once the shadow's history has nothing left to go back to, back finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
