/*
 * Lists the matches of one group, whose id is read from the ARG_GROUP_ID argument that
 * GroupRoundPagerAdapter sets for each page after the first. Tapping a row opens
 * MatchDetailActivity with that match's fifaId. The list is filled once in bindView and has no
 * EventBus subscription, so newer tournament data appears only when the fragment's view is
 * recreated.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;
import vn.cyrorex.football.worldcup.adapter.MatchListAdapter;
import vn.cyrorex.football.worldcup.data.model.Match;

public class GroupRoundTabFragment extends Fragment {

	public static final String ARG_GROUP_ID = "groupid";
	private ListView mMatchList;
	private MatchListAdapter mMatchAdapter;
	private int mGroupId;

	public GroupRoundTabFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment requires an arguments Bundle. If none is set, getArguments() returns null
		// and this call throws.
		mGroupId = getArguments().getInt(ARG_GROUP_ID);	
		
		View rootView = inflater.inflate(R.layout.fragment_group_round_tab, container, false);

		bindView(rootView);
		
		return rootView;
	}
	
	private void bindView(View root) {
		mMatchList = (ListView)root.findViewById(R.id.match_list);
		mMatchAdapter = new MatchListAdapter(getActivity(), R.color.branding2_light);
		mMatchList.setAdapter(mMatchAdapter);
		mMatchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
				AdapterView<?> arg0, 
				View row, 
				int index,
				long id) {

				// The list has no header views, so the click index maps directly onto the adapter
				// position.
				Match match = mMatchAdapter.getItem(index);
				Intent i = new Intent(getActivity(), MatchDetailActivity.class);
				i.putExtra(MatchDetailActivity.ARG_MATCH_ID, match.fifaId);
				startActivity(i);
			}
		});

		// Without tournament data the list is cleared and notified, and stays empty.
		mMatchAdapter.clear();
		
		if (MyApplication.isTournamentDataAvailable) {
			for (Match match: MyApplication.mData.getGroupMatches(mGroupId)) {
				mMatchAdapter.addItem(match);
            }
		}
		
		mMatchAdapter.notifyDataSetChanged();
	}

}
