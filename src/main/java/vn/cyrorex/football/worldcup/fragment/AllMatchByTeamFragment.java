/*
 * Shows all matches in an expandable list with one group per team, and tapping a match opens
 * MatchDetailActivity with its fifaId. bindView builds the adapter and fills it once from
 * MyApplication.mData. Each NewTournamentDataLoaded on the default EventBus then rebuilds the
 * list. Registration is done in onCreateView after bindView and undone in onDestroyView, so events
 * reach the fragment only while its view exists.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import de.greenrobot.event.EventBus;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;
import vn.cyrorex.football.worldcup.adapter.ExpandMatchByTeamListAdapter;
import vn.cyrorex.football.worldcup.data.model.Match;
import vn.cyrorex.football.worldcup.data.model.Team;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;
import vn.cyrorex.football.worldcup.helper.DimenHelper;

public class AllMatchByTeamFragment extends Fragment {
	private ExpandableListView mMatchList;

	private ExpandMatchByTeamListAdapter mMatchAdapter;

	public AllMatchByTeamFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_all_match, container, false);
		bindView(rootView);
		EventBus.getDefault().register(this);
		return rootView;
	}

	public void onEvent(NewTournamentDataLoaded event) {
		refreshData();
	}

	/**
	 * Rebuilds from scratch: it clears first, then adds one group per team in entities.teams
	 * order, filled with what getTeamMatches returns for that team. Without data the list is left
	 * empty but still notified.
	 */
	private void refreshData() {
		mMatchAdapter.clear();
		
		if (MyApplication.isTournamentDataAvailable) {
			
			for (Team team: MyApplication.mData.entities.teams) {
				// A group is created for every team, even one whose getTeamMatches result is
				// empty, so such a team still shows as a header with no children.
				ExpandMatchByTeamListAdapter.MatchesByTeam group = mMatchAdapter.addTeam(team);
				for (Match match: MyApplication.mData.getTeamMatches(team)) {
					group.addItem(match);
				}
            }
		}
		
		mMatchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		
	}

	private void bindView(View root) {

		//display match list
		mMatchList = (ExpandableListView) root.findViewById(R.id.expand_match_list);
		mMatchList.setDivider(getResources().getDrawable(R.color.white));
		// Child dividers use a different branding colour from the by-day list. Heights are 5 dp
		// converted to pixels.
		mMatchList.setChildDivider(getResources().getDrawable(R.color.branding1_light));
		mMatchList.setDividerHeight(DimenHelper.dipToPixel(getActivity(), 5));
		// The adapter is built before the click listener and setAdapter, so both see a non-null
		// mMatchAdapter.
		mMatchAdapter = new ExpandMatchByTeamListAdapter(getActivity());
		mMatchList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Match match = mMatchAdapter.getChild(groupPosition, childPosition);
                Intent i = new Intent(getActivity(), MatchDetailActivity.class);
                i.putExtra(MatchDetailActivity.ARG_MATCH_ID, match.fifaId);
                startActivity(i);
                return true;    // we want to respond to 'setOnChildClickListener was called
            }
        });
		mMatchList.setAdapter(mMatchAdapter);
		mMatchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
				AdapterView<?> arg0, 
				View row, 
				int index, 
				long id) {
				
			}
		});

		// Initial fill, because the EventBus registration in onCreateView happens only after
		// bindView returns.
		refreshData();
	}

}
