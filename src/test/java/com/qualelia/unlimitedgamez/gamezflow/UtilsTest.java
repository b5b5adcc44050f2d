/*
 * Tests Utils helpers against Robolectric's shadows: the connectivity check, the alert dialog, the
 * status bar colour, opening links outside the app, device values kept after their first read, and
 * stored values with their defaults. Tests that need an activity launch the real launcher activity
 * through activity().
 */
package com.qualelia.unlimitedgamez.gamezflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores an ad ID before launching, as the ActivityHTMLTest tests that use the launched
     * activity do.
     */
    private Activity activity() throws Exception {
        Utils.setGPSADID(context, "ad-123");
        return ActivityHTMLTest.launch();
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        // Robolectric starts with an active network; clearing the active network info makes
        // isOnline return false.
        assertTrue(Utils.isOnline(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isOnline(context));
    }

    @Test
    public void alertMessageShowsUntilOk() throws Exception {
        Utils.showAlertMessage(activity(), "No connection");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("No connection", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The dialog's dismissal is posted through a handler, so the main looper must be idled
        // before it stops showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void designStatusBarColoursTheStatusBar() throws Exception {
        Activity activity = activity();
        Utils.designStatusBar(activity, "#112233");
        // The colour string is expected to be parsed as Color.parseColor parses it.
        assertEquals(Color.parseColor("#112233"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void openExternalPrefersChromeElseAnyBrowser() throws Exception {
        Activity activity = activity();
        Utils.openExternal(activity, "https://games.test/help");
        Intent chrome = shadowOf(activity).getNextStartedActivity();
        // With activity checks off, the first intent is expected to name the package
        // com.android.chrome.
        assertEquals("com.android.chrome", chrome.getPackage());
        assertEquals(Intent.ACTION_VIEW, chrome.getAction());
        assertEquals(Uri.parse("https://games.test/help"), chrome.getData());

        // With checks on, starting an intent that nothing resolves throws. The Chrome intent then
        // fails and the call is expected to fall back to a plain ACTION_VIEW intent with no
        // package. The resolve info registered below lets that fallback start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.browser.test";
        browser.activityInfo.name = "org.browser.test.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.test/help")), browser);
        Utils.openExternal(activity, "https://games.test/help");
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertNull(any.getPackage());
        assertEquals(Uri.parse("https://games.test/help"), any.getData());
    }

    @Test
    public void deviceValuesAreReadOnceThenKept() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "first-id");
        assertEquals("first-id", Utils.getDeviceIdFromDevice(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "second-id");
        // The second ANDROID_ID is ignored, so the first value read is kept.
        assertEquals("first-id", Utils.getDeviceIdFromDevice(context));

        assertEquals(context.getPackageName(), Utils.getPackageName(context));
        assertEquals(context.getPackageName(), Utils.getPackageID(context));
    }

    @Test
    public void savedValuesAndTheirDefaults() {
        assertFalse(Utils.isSecondTime(context));
        Utils.setSecondTime(context, true);
        assertTrue(Utils.isSecondTime(context));

        assertEquals("https://", Utils.getBaseURL(context));
        Utils.setBaseURL(context, "games.test/flow");
        assertEquals("https://games.test/flow", Utils.getBaseURL(context));

        // The medium is NoDeeplink until the user is marked as a deeplink user, then Deeplink.
        assertEquals("NoDeeplink", Utils.getUTM_Medium(context));
        Utils.setDeeplinkUser(context, true);
        assertEquals("Deeplink", Utils.getUTM_Medium(context));
    }
}
