/*
 * Keeps state under rate_* keys in one private SharedPreferences file: whether the dialog may
 * still be shown, the last reminder time, the install time and a launch count. Each setter opens
 * its own editor and commits synchronously, so the value is written when the call returns. Install
 * date also marks the first launch: a missing key or a stored 0 both count as first launch.
 * clearSharedPreferences removes the install date and the launch count but keeps the agree flag
 * and the reminder time.
 */
package vn.cyrorex.football.worldcup.rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * This class is internal utils for preferences.
 * <p>
 * It can get/update all preference fields of this library.
 */
class PreferenceUtils {

    private static final String PREF_FILE_NAME = "Android-Rate";
    private static final String PREF_KEY_REMIND_INTERVAL = "rate_remind_interval";
    private static final String PREF_KEY_INSTALL_DATE = "rate_install_date";
    private static final String PREF_KEY_LAUNCH_TIMES = "rate_launch_times";
    private static final String PREF_KEY_IS_AGREE_SHOW_DIALOG = "rate_is_agree_show_dialog";

    private PreferenceUtils() {
        // Exists only to defeat instantiation.
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Clears sp's fields which are saved for next launching using.
     * <p>
     * For example, install date and launch times.
     *
     * @param context
     */
    static void clearSharedPreferences(Context context) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.remove(PREF_KEY_INSTALL_DATE);
        editor.remove(PREF_KEY_LAUNCH_TIMES);
        editor.commit();
    }

    static void setAgreeShowDialog(Context context, boolean agree) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.putBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, agree);
        editor.commit();
    }

    static boolean getIsAgreeShowDialog(Context context) {
        // Defaults to true, so the dialog is allowed until setAgreeShowDialog(context, false) is
        // stored.
        return getPreferences(context).getBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, true);
    }

    static void setRemindInterval(Context context) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        // The stored value is the current epoch time in milliseconds, not a duration. The
        // preceding remove has no lasting effect, because the put in the same editor wins on
        // commit.
        editor.remove(PREF_KEY_REMIND_INTERVAL);
        editor.putLong(PREF_KEY_REMIND_INTERVAL, new Date().getTime());
        editor.commit();
    }

    static long getRemindInterval(Context context) {
        // Returns 0 when no reminder time has been stored.
        return getPreferences(context).getLong(PREF_KEY_REMIND_INTERVAL, 0);
    }

    static void setInstallDate(Context context, long installTime) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.putLong(PREF_KEY_INSTALL_DATE, installTime);
        editor.commit();
    }

    static long getInstallDate(Context context) {
        return getPreferences(context).getLong(PREF_KEY_INSTALL_DATE, 0);
    }

    static void setLaunchTimes(Context context, int times) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.putInt(PREF_KEY_LAUNCH_TIMES, times);
        editor.commit();
    }

    static int getLaunchTimes(Context context) {
        // Returns 0 when the count was never set or after clearSharedPreferences.
        return getPreferences(context).getInt(PREF_KEY_LAUNCH_TIMES, 0);
    }

    static boolean isFirstLaunch(Context context) {
        // Reads the install-date key directly, so an explicit setInstallDate(context, 0) also
        // counts as first launch.
        return getPreferences(context).getLong(PREF_KEY_INSTALL_DATE, 0) == 0L;
    }

}
