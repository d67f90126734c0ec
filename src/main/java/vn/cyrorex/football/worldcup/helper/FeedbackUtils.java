/*
 * Shows messages as toasts, either on the calling thread or posted to an activity's UI thread so
 * that worker threads can use it. The resource-id overloads resolve the string first and then
 * delegate to the text versions.
 */
package vn.cyrorex.football.worldcup.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class FeedbackUtils {

    private static final String TAG = FeedbackUtils.class.getSimpleName();

    public static void showToast(final Context act, final String msg, int duration) {
        Toast.makeText(act, msg, duration).show();
    }

    public static void showToast(final Context act, final int msg, int duration) {
        showToast(act, act.getString(msg), duration);
    }

    public static void showToastInUIThread(final Activity act, final String msg, int duration) {
        // A null activity makes the call a no-op instead of throwing.
        if(act != null) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(act, msg, duration).show();
                }
            });
        }
    }

    public static void showToastInUIThread(final Activity act, final int msg, int duration) {
        showToastInUIThread(act, act.getString(msg), duration);
    }

}
