/*
 * Wraps MatchDetailFragment in its own screen, passing on the match id from the starting intent,
 * and turns the refresh menu item into a RefreshMatchDetailEvent on the default EventBus rather
 * than calling the fragment. Home simply finishes the activity.
 */
package vn.cyrorex.football.worldcup.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import de.greenrobot.event.EventBus;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.ads.Admob;
import vn.cyrorex.football.worldcup.event.RefreshMatchDetailEvent;
import vn.cyrorex.football.worldcup.fragment.MatchDetailFragment;

/**
 * Hosts MatchDetailFragment for the match whose fifaId the intent carries as ARG_MATCH_ID.
 */
public class MatchDetailActivity extends ActionBarActivity {
    public static final String ARG_MATCH_ID = "match_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment switches the indeterminate progress while it loads.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment with its arguments, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new MatchDetailFragment();
            Bundle args = new Bundle();
            // A missing extra gives match id 0.
            args.putInt(ARG_MATCH_ID, getIntent().getIntExtra(ARG_MATCH_ID, 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        // Requested on every creation of the activity, recreation included.
        Admob.loadInterstitialAds(this, getString(R.string.interstitial_ad_unit_id), 0.3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.match_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Consumed here; the refresh itself is done by whoever subscribes to the event.
            EventBus.getDefault().post(new RefreshMatchDetailEvent());
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Finishes instead of navigating up, so it returns to whichever screen started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
