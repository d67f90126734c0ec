/*
 * Tests of the rate dialog that the main activity may show on start. Install date, launch count
 * and the opt-out flag live in PreferenceUtils. Each test seeds those preferences, launches the
 * activity, and checks whether a dialog shows and what each button leaves behind for the next
 * launch.
 */
package vn.cyrorex.football.worldcup.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.cyrorex.football.worldcup.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppRateTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Starts the main activity and returns the rate dialog if that start shows one. */
    private AlertDialog launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may come from an earlier launch, so it counts only while still
        // showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installed four days ago and launched four times, so the next launch is the fifth. */
    private void dueForTheDialog() {
        PreferenceUtils.setInstallDate(context, System.currentTimeMillis() - 4 * DAY);
        PreferenceUtils.setLaunchTimes(context, 4);
    }

    @Test
    public void dialogShowsOnlyOnceEnoughLaunchesAndDaysHavePassed() {
        // The first launch shows nothing and records an install date within the last day.
        assertNull(launch());
        assertTrue(PreferenceUtils.getInstallDate(context) > System.currentTimeMillis() - DAY);
        PreferenceUtils.setInstallDate(context, System.currentTimeMillis() - 4 * DAY);
        // Launches two to four still show nothing; the fifth, with the install date moved four
        // days back, shows the dialog.
        for (int launch = 2; launch < 5; launch++) {
            assertNull(launch());
        }
        assertNotNull(launch());
        assertEquals(5, PreferenceUtils.getLaunchTimes(context));
    }

    @Test
    public void noThanksStopsTheAsking() {
        dueForTheDialog();
        // The negative button stops the asking, so even due counters show nothing after it.
        click(launch(), AlertDialog.BUTTON_NEGATIVE);
        dueForTheDialog();
        assertNull(launch());
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsTheAsking() {
        dueForTheDialog();
        click(launch(), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=vn.cyrorex.football.worldcup", store.getDataString());
        // The positive button also turns off the agree flag, which keeps later launches quiet.
        assertFalse(PreferenceUtils.getIsAgreeShowDialog(context));
        dueForTheDialog();
        assertNull(launch());
    }

    @Test
    public void laterCountsAgainAndWaitsForTheRemindTime() {
        dueForTheDialog();
        click(launch(), AlertDialog.BUTTON_NEUTRAL);
        // The neutral button restarts counting: first launch is true again and the launch count is
        // 0.
        assertTrue(PreferenceUtils.isFirstLaunch(context));
        assertEquals(0, PreferenceUtils.getLaunchTimes(context));

        assertNull(launch());
        assertEquals(1, PreferenceUtils.getLaunchTimes(context));
        dueForTheDialog();
        assertNull(launch());

        PreferenceUtils.getPreferencesEditor(context)
                .putLong("rate_remind_interval", System.currentTimeMillis() - 2 * DAY).commit();
        dueForTheDialog();
        assertNotNull(launch());
    }
}
