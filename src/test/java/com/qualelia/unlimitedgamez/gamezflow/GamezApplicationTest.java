/*
 * Checks that the Adjust callbacks in GamezApplication reach the flow URL. It also checks that a
 * deeplink without a usable jvpathurl changes nothing, and that FCMService passes a new push token
 * to Adjust's storage. The cast in the field assumes the manifest names GamezApplication as the
 * application class.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class GamezApplicationTest {
    private final GamezApplication application = (GamezApplication) RuntimeEnvironment.getApplication();

    @Test
    public void adjustDeeplinkAndAttributionReachTheFlow() throws Exception {
        String deeplink = "https://x.test/?jvpathurl=games.test/flow";
        application.launchReceivedDeeplink(Uri.parse(deeplink));
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.adid = "adj-77";
        application.onAttributionChanged(attribution);
        Utils.setGPSADID(application, "ad-123");

        String url = ActivityHTMLTest.webView(ActivityHTMLTest.launch()).getLastLoadedUrl();

        assertTrue(url, url.startsWith("https://games.test/flow?flowName=jvBA&"));
        // The whole deeplink is expected UTF-8 form-encoded, so ":" becomes %3A and "/" becomes
        // %2F.
        assertTrue(url, url.contains("&referringLink=" + URLEncoder.encode(deeplink, "UTF-8") + "&"));
        assertTrue(url, url.contains("&utm_medium=Deeplink&"));
        // adjustId is expected as the last parameter, carrying the attribution's adid.
        assertTrue(url, url.endsWith("&adjustId=adj-77"));
    }

    @Test
    public void deeplinkWithoutPathUrlChangesNothing() {
        Utils.setBaseURL(application, "https://games.test/flow");
        application.launchReceivedDeeplink(Uri.parse("https://x.test/?other=1"));
        // An empty jvpathurl is treated the same as a missing one.
        application.launchReceivedDeeplink(Uri.parse("https://x.test/?jvpathurl="));

        assertEquals("https://games.test/flow", Utils.getBaseURL(application));
        assertEquals("", Utils.getReferringLink(application));
        assertFalse(Utils.isDeeplinkUser(application));
    }

    @Test
    public void newPushTokenIsHandedToAdjust() {
        Robolectric.buildService(FCMService.class).create().get().onNewToken("push-1");

        // Read back through Adjust's own preferences manager, where the SDK keeps the push token.
        assertEquals("push-1", SharedPreferencesManager.getDefaultInstance(application).getPushToken());
    }
}
