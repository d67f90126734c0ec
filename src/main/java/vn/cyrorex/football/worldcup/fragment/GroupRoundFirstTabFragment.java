/*
 * Builds the summary page of the group round as one flat ListView that mixes three row kinds. For
 * each first-round group it adds a group-name row, a table-header row, then the group's team
 * assignments sorted by TeamAssignmentComparator. Legend views sit above and below the rows. The
 * list is filled once in bindView and rebuilt on every NewTournamentDataLoaded while the view is
 * registered on the default EventBus, between onCreateView and onDestroyView.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.adapter.AllGroupAssignmentListAdapter;
import vn.cyrorex.football.worldcup.adapter.AllGroupAssignmentListItemData;
import vn.cyrorex.football.worldcup.adapter.comparator.TeamAssignmentComparator;
import vn.cyrorex.football.worldcup.data.model.Group;
import vn.cyrorex.football.worldcup.data.model.TeamAssignment;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;

public class GroupRoundFirstTabFragment extends Fragment {
	private ListView mAssignmentList;
	private AllGroupAssignmentListAdapter mAdapter;
	
	public GroupRoundFirstTabFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_group_round_first_tab, container, false);

		bindView(rootView);
		
		EventBus.getDefault().register(this);
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		
		super.onDestroyView();
	}

	public void onEvent(NewTournamentDataLoaded event) {
		refreshData();
	}
	
	/**
	 * Clears before adding because rows are appended, and a second event would otherwise duplicate
	 * every group.
	 */
	private void refreshData() {
		mAdapter.clear();
		
		if (MyApplication.isTournamentDataAvailable) {
			for (Group group: MyApplication.mData.get1stRoundGroups()) {
				// Row order per group is name, header, then teams. The name row carries the Group
				// object, while the header row has null text and a null group.
				mAdapter.addItem(new AllGroupAssignmentListItemData(MyApplication.mData.getGroupName(group), AllGroupAssignmentListItemData.TYPE_GROUP_NAME, group));
				mAdapter.addItem(new AllGroupAssignmentListItemData(null, AllGroupAssignmentListItemData.TYPE_TABLE_HEADER, null));

				ArrayList<TeamAssignment> tasms = MyApplication.mData.getGroupTeamAssignments(group);
				// Sorted before adding, so teams appear in comparator order rather than the order
				// in which data returned them.
				Collections.sort(tasms, new TeamAssignmentComparator());
				
				for (TeamAssignment ta: tasms) {
					mAdapter.addItem(ta);
	            }
	        }
		}
		
		mAdapter.notifyDataSetChanged();
	}

	private void bindView(View root) {
		mAssignmentList = (ListView)root.findViewById(R.id.assignment_list);
		// Both legends are inflated with a null parent, so the root layout parameters of the
		// legend layouts are not applied.
		View footer = getActivity().getLayoutInflater().inflate(R.layout.team_assignment_legend_bottom, null);
		View header = getActivity().getLayoutInflater().inflate(R.layout.team_assignment_legend_top, null);

		mAssignmentList.addFooterView(footer);  //need to do this before setAdapter
		// Like the footer, the header is added before setAdapter, and it shifts every click index
		// by one.
		mAssignmentList.addHeaderView(header);

		mAdapter = new AllGroupAssignmentListAdapter(getActivity());
		mAssignmentList.setAdapter(mAdapter);
		mAssignmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
				AdapterView<?> arg0, 
				View row, 
				int index,
				long id) {
				
			}
		});
		
		refreshData();
	}
}
