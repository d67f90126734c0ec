/*
 * Robolectric tests of the main activity, run against the stub server: the drawer and its items,
 * matches grouped by day and by team, the group and knockout tab screens with standings, fragments
 * regaining their EventBus registration after the back stack, a refused key, and a start served
 * only from the cache. The screens are opened by drawer position through the base class's
 * openScreen. tabMatchLists waits for a tab screen's pager to create its page fragments and then
 * collects each page's match adapter.
 */
package vn.cyrorex.football.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;
import vn.cyrorex.football.worldcup.activity.MainActivity;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;
import vn.cyrorex.football.worldcup.adapter.AllGroupAssignmentListAdapter;
import vn.cyrorex.football.worldcup.adapter.DrawerListItemData;
import vn.cyrorex.football.worldcup.adapter.ExpandMatchByDayListAdapter;
import vn.cyrorex.football.worldcup.adapter.ExpandMatchByTeamListAdapter;
import vn.cyrorex.football.worldcup.adapter.MatchListAdapter;
import vn.cyrorex.football.worldcup.data.model.TeamAssignment;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;
import vn.cyrorex.football.worldcup.fragment.GroupRoundFirstTabFragment;
import vn.cyrorex.football.worldcup.fragment.GroupRoundTabFragment;
import vn.cyrorex.football.worldcup.fragment.NextRoundsTabFragment;

public class StartTest extends AppTest {

    /** The match list of each tab page, in tab order, once the pager has made them. */
    static List<MatchListAdapter> tabMatchLists(Fragment screen, Class<? extends Fragment> tabType, int count) {
        List<MatchListAdapter> lists = new ArrayList<>();
        // The pager adds its page fragments after the screen opens, so the wait is for exactly
        // count fragments of tabType among the screen's child fragments.
        waitUntil(() -> screen.getChildFragmentManager().getFragments().stream().filter(tabType::isInstance).count() == count);
        for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
            if (tabType.isInstance(tab)) {
                // The cast chain expects each page's match_list to use a MatchListAdapter
                // directly, not wrapped; list order follows the child fragment manager.
                lists.add((MatchListAdapter)((ListView)tab.getView().findViewById(R.id.match_list)).getAdapter());
            }
        }
        return lists;
    }

    @Test
    public void startShowsDrawerAndMatchesByDayAndTapOpensDetails() {
        MainActivity activity = startApp();

        ListView drawer = (ListView)activity.findViewById(R.id.left_drawer);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            // Drawer rows are DrawerListItemData, and the test compares only their titles.
            items.add(((DrawerListItemData)drawer.getItemAtPosition(i)).title);
        }
        // The related apps come with the TV data, which arrives after the drawer was first built.
        assertEquals(Arrays.asList("World Cup 2014", "Xem TV", "Lịch thi đấu", "Vòng bảng", "Vòng loại trực tiếp",
                "Các đội tuyển", "Ứng dụng khác", "Tỉ số trực tiếp", "Tin bóng đá"), items);
        assertEquals("Lịch thi đấu", activity.getTitle().toString());
        ViewGroup banner = (ViewGroup)activity.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View content = activity.findViewById(R.id.content_frame);
        // The AdView is 50 dp converted with the display density and rounded, e.g. a density of
        // 1.5 gives 75 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getChildAt(0).getHeight());
        // The content frame fills its parent minus the banner, so the ad does not cover the
        // content.
        assertEquals(((View)content.getParent()).getHeight() - banner.getHeight(), content.getHeight());

        ExpandableListView days = (ExpandableListView)activity.findViewById(R.id.expand_match_list);
        ExpandMatchByDayListAdapter adapter = (ExpandMatchByDayListAdapter)days.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            titles.add(adapter.getGroup(i).title);
        }
        assertEquals(Arrays.asList("13/06/2014", "14/06/2014", "18/06/2014", "19/06/2014", "23/06/2014",
                "24/06/2014", "09/07/2014", "10/07/2014", "14/07/2014"), titles);
        // The first day holds two matches; both are checked below.
        assertEquals(2, adapter.getChildrenCount(0));
        // Passing a null convertView makes the adapter inflate a fresh row.
        View row = adapter.getChildView(0, 0, false, null, days);
        assertEquals("13/06/2014 03:00", text(row, R.id.matchDateTV));
        assertEquals("Brazil", text(row, R.id.teamName1TV));
        assertEquals("Croatia", text(row, R.id.teamName2TV));
        assertEquals("3 - 1", text(row, R.id.finalTimeScoreTV));
        assertEquals(R.drawable.f_brazil, drawableId(row, R.id.teamFlag1IV));
        assertEquals("Mexico", text(adapter.getChildView(0, 1, false, null, days), R.id.teamName1TV));

        days.expandGroup(0);
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first match,
        // so the click opens match 300001.
        days.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(300001, detail.getIntExtra(MatchDetailActivity.ARG_MATCH_ID, 0));

        // Position 8 is the last drawer item; it starts a view intent for a store page.
        drawer.performItemClick(null, 8, 8);
        assertEquals("https://play.google.com/store/apps/details?id=vn.example.footballnews",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerItemsOpenTeamsGroupsAndNextRounds() {
        MainActivity activity = startApp();

        // Drawer position 5 opens the teams screen, which reuses the expandable list id.
        ExpandableListView teams = (ExpandableListView)openScreen(activity, 5).getView().findViewById(R.id.expand_match_list);
        ExpandMatchByTeamListAdapter teamAdapter = (ExpandMatchByTeamListAdapter)teams.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < teamAdapter.getGroupCount(); i++) {
            names.add(teamAdapter.getGroup(i).title);
            // Every team group holds three matches.
            assertEquals(3, teamAdapter.getChildrenCount(i));
        }
        // Teams are ordered by their displayed name, some of which are localized.
        assertEquals(Arrays.asList("Brazil", "Cameroon", "Chile", "Croatia", "Hà Lan", "Mexico", "Tây Ban Nha", "Úc"), names);
        View netherlands = teamAdapter.getGroupView(4, false, null, teams);
        assertEquals("Hà Lan", text(netherlands, R.id.textListItemTV));
        assertEquals(R.drawable.f_netherlands, drawableId(netherlands, R.id.flatListItemTV));
        assertEquals("Các đội tuyển", activity.getTitle().toString());

        Fragment groups = openScreen(activity, 3);
        ActionBar bar = activity.getSupportActionBar();
        // The groups screen has three tabs: a summary, then one per group.
        assertEquals(3, bar.getTabCount());
        assertEquals("Tổng hợp", bar.getTabAt(0).getText());
        assertEquals("Bảng B", bar.getTabAt(2).getText());
        // Only one group-tab page is expected at this point, alongside the summary page.
        List<MatchListAdapter> groupTabs = tabMatchLists(groups, GroupRoundTabFragment.class, 1);
        assertEquals(6, groupTabs.get(0).getCount());
        View row = groupTabs.get(0).getView(0, null, null);
        assertEquals("Brazil", text(row, R.id.teamName1TV));
        assertEquals("3 - 1", text(row, R.id.finalTimeScoreTV));
        assertEquals(R.drawable.f_croatia, drawableId(row, R.id.teamFlag2IV));
        // Rows alternate backgrounds: row 0 branding2_light, row 1 white.
        assertEquals(color(R.color.branding2_light), background(row));
        assertEquals(color(R.color.white), background(groupTabs.get(0).getView(1, null, null)));
        Fragment summary = groups.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupRoundFirstTabFragment).findFirst().get();
        // The standings list is wrapped in a HeaderViewListAdapter, so the test unwraps it to
        // reach the app's adapter.
        AllGroupAssignmentListAdapter standings = (AllGroupAssignmentListAdapter)((HeaderViewListAdapter)
                ((ListView)summary.getView().findViewById(R.id.assignment_list)).getAdapter()).getWrappedAdapter();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < standings.getCount(); i++) {
            // Header items are skipped: of the 12 items, 8 are teams and 4 are not.
            if (!standings.getItem(i).isHeader()) {
                order.add(((TeamAssignment)standings.getItem(i).data).teamId);
            }
        }
        // Brazil ahead of Mexico on goal difference, the Netherlands ahead of Chile on goals for.
        assertEquals(Arrays.asList(101, 103, 102, 104, 106, 107, 108, 105), order);
        assertEquals(12, standings.getCount());

        // New data while a group tab other than the summary is shown rebuilds the tabs and pages.
        bar.selectTab(bar.getTabAt(2));
        // The assertions straight after post expect the rebuild to be done by the time post
        // returns.
        EventBus.getDefault().post(new NewTournamentDataLoaded());
        assertEquals(3, bar.getTabCount());
        // The pager keeps one page per tab after the rebuild.
        assertEquals(3, ((ViewPager)groups.getView().findViewById(R.id.pager)).getAdapter().getCount());

        // Drawer position 4 opens the knockout rounds screen, which replaces the group tabs with
        // its own two.
        Fragment nextRounds = openScreen(activity, 4);
        assertEquals(2, bar.getTabCount());
        assertEquals("Bán kết", bar.getTabAt(0).getText());
        assertEquals("Chung kết", bar.getTabAt(1).getText());
        List<MatchListAdapter> roundTabs = tabMatchLists(nextRounds, NextRoundsTabFragment.class, 2);
        assertEquals(2, roundTabs.get(0).getCount());
        // A slot whose team is not yet known is named from mData with a placeholder such as
        // "Winner A".
        assertEquals("Winner A", roundTabs.get(0).getItem(0).getTeam1Name(MyApplication.mData));
        assertEquals(1, roundTabs.get(1).getCount());
    }

    @Test
    public void screensBackFromTheBackStackHearNewDataAgain() {
        MainActivity activity = startApp();
        // TV, matches by day, groups, next rounds, teams.
        for (int position = 1; position <= 5; position++) {
            Fragment screen = openScreen(activity, position);
            // After the round trip the same fragment instance must be back in the content frame
            // and registered on EventBus again.
            leaveAndComeBack(activity, R.id.content_frame);
            assertSame(screen, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
            assertTrue(EventBus.getDefault().isRegistered(screen));
        }
    }

    @Test
    public void wrongKeyIsRefusedAndNoDataIsSet() {
        // The property is cleared in finally, so later tests run with the default secret.
        System.setProperty("stub.secret", "not the app's secret");
        try {
            start(MainActivity.class, null);
            // The test waits for two CUrl log entries with a 401, one for each refused request;
            // then neither the tournament data nor the TV data is set.
            waitUntil(() -> ShadowLog.getLogsForTag("CUrl").stream().filter(log -> log.msg.contains("401")).count() == 2);
            assertFalse(MyApplication.isTournamentDataAvailable);
            assertNull(MyApplication.mData);
            assertFalse(MyApplication.isTVDataAvailable);
        } finally {
            System.clearProperty("stub.secret");
        }
    }

    @Test
    public void secondStartShowsTheCachedCopy() throws Exception {
        startApp();
        // The server is stopped before the new process starts, so that start can only use the
        // cached copy.
        server.stop(0);
        try {
            // After newProcess, the application's onCreate runs again as it would in a fresh
            // process, before the main activity starts.
            newProcess();
            RuntimeEnvironment.getApplication().onCreate();
            MainActivity activity = startApp();
            ExpandableListView days = (ExpandableListView)activity.findViewById(R.id.expand_match_list);
            // The cached copy gives the same nine day groups as the network load, and the TV
            // data's two related apps.
            assertEquals(9, days.getExpandableListAdapter().getGroupCount());
            assertEquals(2, MyApplication.mTVData.related_apps.size());
        } finally {
            server = StubServer.start();
        }
    }
}
