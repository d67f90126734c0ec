/*
 * Hosts the group-round screen: a ViewPager whose pages mirror ActionBar tabs put into tab
 * navigation mode. Page 0 is always the summary (GroupRoundFirstTabFragment), and each first-round
 * group gets a GroupRoundTabFragment. Selecting a tab moves the pager, and swiping the pager
 * selects the matching tab, so tab position and page index must stay equal. Tabs are built in
 * bindView and rebuilt on each NewTournamentDataLoaded. onDetach removes the tabs and restores
 * standard navigation on the shared action bar.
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
import vn.cyrorex.football.worldcup.data.model.Group;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;

public class GroupRoundFragment extends Fragment {
	
	/**
	 * One page description: id is the group id handed to the page's fragment (0 for the summary
	 * page), and title is used for both the tab text and the page title.
	 */
	public static class GroupData {
		public GroupData(int _id, String _title) {
			id = _id;
			title = _title;
		}
		public int id;
		public String title;
	}
	
	/**
	 * Keeps the tabs list and the ActionBar tabs in lockstep, so list index i, tab position i and
	 * page i all refer to the same group.
	 */
	public static class GroupRoundPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<GroupData> tabs = new ArrayList<GroupData>();
		private ActionBar actionBar;
		private ActionBar.TabListener tabListener;

		public GroupRoundPagerAdapter(FragmentManager fm, ActionBar actionbar, final ViewPager viewpager) {
			super(fm);
			actionBar = actionbar;		
			
			//prepare specific ActionBar parameters
			tabListener = new ActionBar.TabListener() {
				@Override
				public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
					viewpager.setCurrentItem(tab.getPosition());
				}

				@Override
				public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				}

				@Override
				public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
				}
			};
		}
		
		/**
		 * Clears both the page list and the action-bar tabs, so the next addItem starts again at
		 * position 0 and the lockstep is kept.
		 */
		public void clear() {
			tabs.clear();
			actionBar.removeAllTabs();
		}

		public void addItem(int id, String title) {
			tabs.add(new GroupData(id, title));
			// The pager count is updated before the tab exists, so the first tab, selected as it is
			// added, never points past the pages the ViewPager knows about.
			notifyDataSetChanged();
			// The tab text is read from the entry just appended, the last element of tabs.
			actionBar.addTab(actionBar.newTab().setText(tabs.get(tabs.size() - 1).title).setTabListener(tabListener));
		}

		/**
		 * Position decides the page type, not the id: position 0 always yields the summary
		 * fragment. Any later position passes tabs.get(i).id, so with eight groups, position 3
		 * gets the third group's id.
		 */
		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			if (i > 0) {
				fragment = new GroupRoundTabFragment();
				Bundle args = new Bundle();
				args.putInt(GroupRoundTabFragment.ARG_GROUP_ID, tabs.get(i).id);
				fragment.setArguments(args);	
			} else {
				fragment = new GroupRoundFirstTabFragment();
			}
			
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
	private GroupRoundPagerAdapter mGroupRoundPagerAdapter;
	private ActionBar mActionBar;
	
	public GroupRoundFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_group_round, container, false);

		bindView(rootView);
		
		EventBus.getDefault().register(this);
		
		return rootView;
	}

	/**
	 * Runs on the activity's shared action bar, so leaving without this step would leave tabs and
	 * tab navigation on whatever screen the activity shows next.
	 */
	@Override
	public void onDetach() {
		mActionBar.removeAllTabs();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);

		super.onDestroyView();
	}

	/**
	 * Rebuilds every tab and page from the new data. The summary tab is recreated first, at
	 * position 0.
	 */
	public void onEvent(NewTournamentDataLoaded event) {
		addTabs();
	}
	
	private void bindView(View root) {
		//prepare ActionBar
		mActionBar =  ((ActionBarActivity) getActivity()).getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		//prepare tab fragments
		mViewPager = (ViewPager) root.findViewById(R.id.pager);
		mGroupRoundPagerAdapter = new GroupRoundPagerAdapter(getChildFragmentManager(), mActionBar, mViewPager);
		mViewPager.setAdapter(mGroupRoundPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab selection in step with swipes. It relies on tab positions matching
				// page indexes.
				mActionBar.setSelectedNavigationItem(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		addTabs();
	}

	/**
	 * The summary tab is added even when no data is available, so the pager always has at least
	 * one page.
	 */
	private void addTabs() {
		mGroupRoundPagerAdapter.clear();

		mGroupRoundPagerAdapter.addItem(0, "Tổng hợp");
		if (MyApplication.isTournamentDataAvailable) {
			for (Group group: MyApplication.mData.get1stRoundGroups()) {
				mGroupRoundPagerAdapter.addItem(group.id, MyApplication.mData.getGroupName(group));
            }
		}

		// Each addItem has already notified the adapter, so this is a final notify after the loop.
		mGroupRoundPagerAdapter.notifyDataSetChanged();

	}

}
