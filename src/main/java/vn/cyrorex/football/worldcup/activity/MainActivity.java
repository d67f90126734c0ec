/*
 * Hosts the whole navigation: buildDrawer fills the drawer adapter from fixed entries plus, once
 * TV data exists, the related apps from MyApplication.mTVData, and selectItem turns a drawer row
 * into either a replaced content fragment or an external URL. The activity registers with EventBus
 * so that NewTvDataLoaded, which MyApplication posts on the main thread, rebuilds the drawer while
 * it is showing; it unregisters in onDestroy. The first screen is chosen only on a fresh start,
 * since after recreation the fragment manager restores whatever was shown.
 */
package vn.cyrorex.football.worldcup.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import de.greenrobot.event.EventBus;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.adapter.DrawerListAdapter;
import vn.cyrorex.football.worldcup.adapter.DrawerListItemData;
import vn.cyrorex.football.worldcup.ads.Admob;
import vn.cyrorex.football.worldcup.data.model.AppRelated;
import vn.cyrorex.football.worldcup.event.NewTvDataLoaded;
import vn.cyrorex.football.worldcup.fragment.AllMatchByDayFragment;
import vn.cyrorex.football.worldcup.fragment.AllMatchByTeamFragment;
import vn.cyrorex.football.worldcup.fragment.GroupRoundFragment;
import vn.cyrorex.football.worldcup.fragment.NextRoundsFragment;
import vn.cyrorex.football.worldcup.fragment.WatchTvFragmentCountDown;
import vn.cyrorex.football.worldcup.fragment.WorldcupTvFragment;
import vn.cyrorex.football.worldcup.helper.IntentHelper;
import vn.cyrorex.football.worldcup.rate.AppRate;

/**
 * The launcher: a navigation drawer whose items put their screen in the content frame, and the
 * banner ad under it. The first screen is all matches by day.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * An adapter position, so it follows the order buildDrawer adds rows; moving or adding a row
     * above the all-matches entry changes which screen opens first.
     */
    private static final int FIRST_SCREEN = 2;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private DrawerListAdapter mDrawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.left_drawer);
        mDrawerAdapter = new DrawerListAdapter(this);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(mDrawerAdapter.getItem(position));
            }
        });
        // Built before registering, so TV data that arrived before this activity existed is shown
        // at once; later arrivals come through onEvent.
        buildDrawer();
        EventBus.getDefault().register(this);

        // Skipped on recreation so the restored fragment is not replaced.
        if (savedInstanceState == null) {
            selectItem(mDrawerAdapter.getItem(FIRST_SCREEN));
        }

        Admob.loadBannerAds(new AdView(this), getString(R.string.banner_ad_unit_id),
                (ViewGroup)findViewById(R.id.ad_container), 1);
        // Runs on every creation of this activity, recreation included, and may show the rating
        // dialog.
        AppRate.onStart(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread because MyApplication posts the event from a main-looper Runnable,
     * so touching the adapter here is allowed.
     */
    public void onEvent(NewTvDataLoaded event) {
        buildDrawer();
    }

    private void buildDrawer() {
        // Clearing first keeps a rebuild from duplicating the fixed rows.
        mDrawerAdapter.clear();
        mDrawerAdapter.addSessionHeader("World Cup 2014");
        mDrawerAdapter.addItem("Xem TV", DrawerListItemData.TYPE_WATCH_TV);
        mDrawerAdapter.addItem("Lịch thi đấu", DrawerListItemData.TYPE_ALL_MATCH);
        mDrawerAdapter.addItem("Vòng bảng", DrawerListItemData.TYPE_GROUPS);
        mDrawerAdapter.addItem("Vòng loại trực tiếp", DrawerListItemData.TYPE_NEXT_ROUND);
        mDrawerAdapter.addItem("Các đội tuyển", DrawerListItemData.TYPE_ALL_TEAMS);
        // The flag guards against the null mTVData before the first TV answer; related_apps may
        // still be null within a loaded answer.
        if (MyApplication.isTVDataAvailable && MyApplication.mTVData.related_apps != null) {
            mDrawerAdapter.addSessionHeader("Ứng dụng khác");
            for (AppRelated app : MyApplication.mTVData.related_apps) {
                mDrawerAdapter.addItem(app.name, DrawerListItemData.TYPE_RELATED_APP, app);
            }
        }
        mDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * Related-app rows open the app's URL and leave the content, title and drawer untouched.
     */
    private void selectItem(DrawerListItemData item) {
        Fragment fragment;
        switch (item.type) {
            case DrawerListItemData.TYPE_RELATED_APP:
                IntentHelper.openUrl(this, ((AppRelated)item.data).url);
                return;
            case DrawerListItemData.TYPE_WATCH_TV:
                // Decided at click time: before TV data is loaded the countdown screen is shown,
                // and it stays until the item is picked again.
                fragment = MyApplication.isTVDataAvailable ? new WorldcupTvFragment() : new WatchTvFragmentCountDown();
                break;
            case DrawerListItemData.TYPE_GROUPS:
                fragment = new GroupRoundFragment();
                break;
            case DrawerListItemData.TYPE_NEXT_ROUND:
                fragment = new NextRoundsFragment();
                break;
            case DrawerListItemData.TYPE_ALL_TEAMS:
                fragment = new AllMatchByTeamFragment();
                break;
            // TYPE_ALL_MATCH lands here, as does any type not listed.
            default:
                fragment = new AllMatchByDayFragment();
                break;
        }
        // Not added to the back stack, so Back leaves the activity rather than returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        setTitle(item.title);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
}
