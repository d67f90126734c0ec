/*
 * Keeps its counters in preferences through PreferenceUtils, so the state lasts across process
 * restarts. onStart bumps the launch count and shows the dialog only when all four conditions
 * hold; each dialog button then changes those preferences to stop or restart the cycle.
 */
package vn.cyrorex.football.worldcup.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;

import vn.cyrorex.football.worldcup.helper.UrlUtils;

/**
 * Counts launches and days since install, then asks the user to rate the app. Later starts the
 * counting again; rate now and no thanks stop the asking.
 */
public class AppRate {
    private static final int INSTALL_DAYS = 3;
    private static final int LAUNCH_TIMES = 5;
    private static final int REMIND_DAYS = 1;
    /**
     * Long literal, so days * DAY_MILLIS is computed in long arithmetic: 3 days is 259,200,000 ms.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private AppRate() {
    }

    /**
     * Called at each start of the main activity.
     */
    public static void onStart(Activity activity) {
        if (PreferenceUtils.isFirstLaunch(activity)) {
            PreferenceUtils.setInstallDate(activity, new Date().getTime());
        }
        // Counted before the check, so the fifth start is the first that can pass LAUNCH_TIMES.
        PreferenceUtils.setLaunchTimes(activity, PreferenceUtils.getLaunchTimes(activity) + 1);

        if (PreferenceUtils.getIsAgreeShowDialog(activity)
                && PreferenceUtils.getLaunchTimes(activity) >= LAUNCH_TIMES
                && isOverDays(PreferenceUtils.getInstallDate(activity), INSTALL_DAYS)
                && isOverDays(PreferenceUtils.getRemindInterval(activity), REMIND_DAYS)) {
            showRateDialog(activity);
        }
    }

    private static boolean isOverDays(long since, int days) {
        // True once since lies at least days whole days in the past, e.g. since = now minus 72
        // hours with days 3 passes, minus 71 hours does not.
        return new Date().getTime() - since >= days * DAY_MILLIS;
    }

    private static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Đánh giá ứng dụng")
                .setMessage("Nếu bạn thấy ứng dụng hữu ích, xin hãy dành một phút để đánh giá. Cảm ơn bạn!")
                .setPositiveButton("Đánh giá ngay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                UrlUtils.getGooglePlayUri(activity.getPackageName())));
                        // Stops all later dialogs.
                        PreferenceUtils.setAgreeShowDialog(activity, false);
                    }
                })
                .setNeutralButton("Để sau", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before the reminder is stored, so the new reminder time is kept
                        // while the launch count starts over.
                        PreferenceUtils.clearSharedPreferences(activity);
                        PreferenceUtils.setRemindInterval(activity);
                    }
                })
                .setNegativeButton("Không, cảm ơn", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtils.setAgreeShowDialog(activity, false);
                    }
                })
                .show();
    }
}
