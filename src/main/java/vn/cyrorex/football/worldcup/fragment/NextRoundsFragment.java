/*
 * Shows upcoming rounds as action bar tabs over a ViewPager, one NextRoundsTabFragment page per
 * round id. RoundsPagerAdapter keeps its RoundData list and the action bar's tabs in the same
 * order, so a tab's position equals its page index. Two listeners keep the selected tab and the
 * current page in sync. The tabs are rebuilt from MyApplication's tournament data when the view is
 * created and on each NewTournamentDataLoaded event, and on detach the action bar returns to
 * standard navigation.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.model.Round;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;

public class NextRoundsFragment extends Fragment {

    private RoundsPagerAdapter mRoundsPagerAdapter;

    private ActionBar mActionBar;

    /**
     * Holds one page's round id, which is passed to the page fragment, and its title, which serves
     * as both the tab text and the page title.
     */
    public static class RoundData {
        public int id;
        public String title;


      public RoundData(int _id, String _title) {
          id = _id;
          title = _title;
      }
    }


    public static class RoundsPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<RoundData> tabs = new ArrayList<RoundData>();
        private ActionBar actionBar;
        private ActionBar.TabListener tabListener;

        public RoundsPagerAdapter(FragmentManager fm, ActionBar actionbar, final ViewPager viewpager) {
            super(fm);



            actionBar = actionbar;

            // A single listener serves every tab and uses the tab's position as the page index,
            // which holds only while the tabs and the list stay in step.
            tabListener = new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                    //When the tab is selected, switch to the
                    //corresponding page in the ViewPager.
                    viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

                @Override
                public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
            };
        }

        public void clear() {

            tabs.clear();
            actionBar.removeAllTabs();
        }

        public void addItem(int id, String title) {
            tabs.add(new RoundData(id, title));

            //Inform the ViewPager that something has changed.
            notifyDataSetChanged();

            // The pager is notified before the tab is added. When the action bar selects a newly
            // added first tab and the listener calls setCurrentItem, the pager already counts that
            // page.
            actionBar.addTab(
                    actionBar.newTab()
                            .setText( tabs.get(tabs.size() - 1).title)
                            .setTabListener(tabListener));
        }


        /**
         * Builds a new tab fragment on every call, since FragmentStatePagerAdapter may ask again
         * for a page it destroyed.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new NextRoundsTabFragment();
            Bundle args = new Bundle();
            // The round id travels in the arguments Bundle, which the fragment manager keeps when
            // it recreates the page fragment.
            args.putInt(NextRoundsTabFragment.ARG_ROUND_ID, tabs.get(i).id);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_round, container, false);
        bindView(rootView);

        // Unregistered in onDestroyView. New tournament data arrives through onEvent.
        EventBus.getDefault().register(this);

        return rootView;
    }


    public void onEvent(NewTournamentDataLoaded event) {
        addTabs();
    }


    @Override
    public void onDetach() {

        // The action bar belongs to the activity, so the tabs and tab mode set here would
        // otherwise stay after this fragment leaves.
        mActionBar.removeAllTabs();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void bindView(View root) {

        // Requires the host activity to be an ActionBarActivity; any other host fails this cast.
        mActionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mViewPager = (ViewPager) root.findViewById(R.id.pager);
        mRoundsPagerAdapter = new RoundsPagerAdapter(getChildFragmentManager(), mActionBar, mViewPager);
        mViewPager.setAdapter(mRoundsPagerAdapter);
        // When swiping between different sections, select the corresponding
        // tab.
        mViewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Selecting the tab fires the shared tab listener, which calls
                        // setCurrentItem with the position the pager is already showing.
                        mActionBar.setSelectedNavigationItem(position);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

        addTabs();
    }

    private void addTabs() {

        // Clearing first stops a repeated call, such as one per NewTournamentDataLoaded event,
        // from appending duplicate tabs.
        mRoundsPagerAdapter.clear();
        if(MyApplication.isTournamentDataAvailable) {
            for(Round r: MyApplication.mData.getNextRounds()) {
                mRoundsPagerAdapter.addItem(r.id, MyApplication.mData.getRoundName(r) );
            }

        }
        // clear does not notify the pager, so this call is what updates it when the data is
        // unavailable or has no next rounds and nothing was added.
        mRoundsPagerAdapter.notifyDataSetChanged();
    }
}
