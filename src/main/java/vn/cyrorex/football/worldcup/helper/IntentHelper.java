/*
 * Launches other activities through intents: a web search for a query, a view of a URL, or an
 * explicit activity class started from the given context. The search checks for a handler before
 * starting, while the URL path starts directly and catches the failure. In both cases a missing
 * handler ends in a long toast instead of a crash.
 */
package vn.cyrorex.football.worldcup.helper;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import vn.cyrorex.football.worldcup.R;

public class IntentHelper {

    private static final String TAG = IntentHelper.class.getSimpleName();

    /**
     * Starts a web search for the given query, or shows a toast
     * if no web browser is installed on the device.
     * @param ctx
     * @param searchQuery
     */
    public static void searchWeb(Context ctx, String searchQuery) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, searchQuery);

        // resolveActivity returns null when no installed app accepts ACTION_WEB_SEARCH, so
        // startActivity is called only when it can find a target.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        } else {
			Toast.makeText(ctx, R.string.no_web_browser_available, Toast.LENGTH_LONG).show();
			Log.i(TAG, ctx.getString(R.string.no_web_browser_available));
        }
    }

    public static void openUrl(Context ctx, String url) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(myIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "No application can handle this request,"
					+ " Please install a webbrowser",  Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * Builds an explicit intent for the given class and starts it from ctx.
     */
    public static <T> void startActivity(Context ctx, Class<T> type) {
        Intent intent = new Intent(ctx, type);
        ctx.startActivity(intent);
    }
}
