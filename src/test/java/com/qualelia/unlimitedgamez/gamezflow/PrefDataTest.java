/*
 * Tests PrefData's typed getters and setters over the single preferences file
 * PrefData.PREFS_SETTINGS, including their defaults for missing keys and clearing. It also tests
 * Logcat's ALLOW_LOG switch. That switch is static and outlives a test, so it is reset after each
 * one.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrefDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reset so that logcatWritesOnlyWhileAllowed starts with logging off whatever ran before it.
     */
    @After
    public void quietLog() {
        Logcat.ALLOW_LOG = false;
    }

    @Test
    public void typedValuesShareOneFileUntilCleared() {
        assertEquals("", PrefData.getStringPrefs("s", context));
        // The same missing key reads false through getBooleanPrefs but true through
        // getEnableBooleanPrefs.
        assertFalse(PrefData.getBooleanPrefs("b", context));
        assertTrue(PrefData.getEnableBooleanPrefs("b", context));

        PrefData.setStringPrefs("s", context, "text");
        PrefData.setBooleanPrefs("b", context, true);
        // 1L << 40 is 1099511627776, beyond int range, so it only round-trips if stored as a long.
        PrefData.setLongPref("l", context, 1L << 40);
        PrefData.setIntPref("i", context, 7);

        assertEquals("text", PrefData.getStringPrefs("s", context));
        assertTrue(PrefData.getBooleanPrefs("b", context));
        assertEquals(1L << 40, PrefData.getLongPref("l", context));
        assertEquals(7, PrefData.getIntPref("i", context));
        // Four keys of four types end up in one file.
        assertEquals(4, context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE).getAll().size());

        PrefData.clearPreference(context);
        assertTrue(context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE).getAll().isEmpty());
        // After clearing, a missing int reads 0.
        assertEquals(0, PrefData.getIntPref("i", context));
    }

    @Test
    public void logcatWritesOnlyWhileAllowed() {
        // Nothing is logged while ALLOW_LOG is false.
        Logcat.e("gamez", "hidden");
        assertTrue(ShadowLog.getLogsForTag("gamez").isEmpty());

        Logcat.ALLOW_LOG = true;
        Logcat.e("gamez", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("gamez").size());
        assertEquals("shown", ShadowLog.getLogsForTag("gamez").get(0).msg);
    }
}
