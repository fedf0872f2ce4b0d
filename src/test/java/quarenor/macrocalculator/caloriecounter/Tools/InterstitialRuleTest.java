/*
 * Counts log entries tagged "InterstitialAd" after the tips button is pressed on a fresh
 * MainActivity. It runs once with no flag, then once with each of the four subscription and pro
 * ids set alone. A logged entry is what counts as a shown ad here.
 */
package quarenor.macrocalculator.caloriecounter.Tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import quarenor.macrocalculator.caloriecounter.MainActivity;
import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;

/**
 * After a tool button the interstitial is shown, unless one of the subscription or pro flags is
 * set in "MyPrfWPMACROS" (only this test sets them).
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRuleTest {

    private int adsShownAfterToolButton(String flag) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (flag != null) {
            // clear() drops the flag of the previous run, because preferences persist across
            // activities within one test. commit writes synchronously, before the idle below.
            activity.getSharedPreferences("MyPrfWPMACROS", Context.MODE_PRIVATE).edit().clear().putBoolean(flag, true).commit();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the log, so entries written during startup are not counted.
        ShadowLog.clear();
        activity.findViewById(R.id.buttonTips).performClick();
        // The size of the tagged log list is the number of ads.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void adShownUnpaidAndNotWithAnyFlag() {
        assertEquals(1, adsShownAfterToolButton(null));
        for (String flag : new String[]{SubsActivity.monthlyId, SubsActivity.biyearlyId, SubsActivity.yearlyId, SubsActivity.proId}) {
            // The flag id is the assertion message, so a failure names the flag that still let an
            // ad through.
            assertEquals(flag, 0, adsShownAfterToolButton(flag));
        }
    }
}
