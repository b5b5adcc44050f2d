/*
 * Starts the Adjust SDK at process start in production mode with the token from CommonParam. It
 * registers this application for attribution and deferred-deeplink callbacks. Attribution stores
 * the Adjust device ID through Utils. A deeplink goes to Utils.processAdjustParams, which
 * GamezApplicationTest shows sets the base URL from jvpathurl and records the referring link.
 * Activity resume and pause are forwarded to Adjust for every activity by one set of lifecycle
 * callbacks.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;

/**
 * Starts Adjust: its attribution gives the adjust ID, its deferred deeplink the flow's base URL.
 */
public class GamezApplication extends Application implements OnAttributionChangedListener, OnDeeplinkResponseListener {

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, CommonParam.APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Both listeners are set on the config before it is passed to Adjust.onCreate.
        config.setOnAttributionChangedListener(this);
        config.setOnDeeplinkResponseListener(this);
        Adjust.onCreate(config);
        // Registered once here, so no activity has to call Adjust.onResume or onPause itself.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // Runs on each attribution change, so the stored ID is overwritten with the latest adid.
        Utils.setAdjustID(this, attribution.adid);
    }

    // The deeplink only feeds the web flow: Adjust is not asked to open it
    @Override
    public boolean launchReceivedDeeplink(Uri deeplink) {
        Utils.processAdjustParams(this, deeplink);
        return false;
    }

    /**
     * Only resume and pause are used; the other callbacks are intentionally empty.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
