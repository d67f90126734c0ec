/*
 * Shows every tournament match in an expandable list grouped by calendar day, and tapping a match
 * opens MatchDetailActivity with that match's fifaId. onCreateView inflates the layout and calls
 * bindView, which builds the adapter and fills it once from the shared MyApplication.mData. After
 * that, each NewTournamentDataLoaded posted on the default EventBus rebuilds the groups. The
 * fragment registers after bindView in onCreateView and unregisters in onDestroyView, so refreshes
 * arrive only while the view exists.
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

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;
import vn.cyrorex.football.worldcup.adapter.ExpandMatchByDayListAdapter;
import vn.cyrorex.football.worldcup.data.model.Match;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;
import vn.cyrorex.football.worldcup.helper.DimenHelper;

public class AllMatchByDayFragment extends Fragment {



	private ExpandableListView mMatchList;

	private ExpandMatchByDayListAdapter mMatchAdapter;

	public AllMatchByDayFragment() {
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
	 * Empties the adapter and, when tournament data is flagged available, files each match under
	 * the group for its date string. With no data the list stays empty but is still notified, so
	 * stale rows disappear.
	 */
	private void refreshData() {
		mMatchAdapter.clear();

		if (MyApplication.isTournamentDataAvailable) {
			for (Match match : MyApplication.mData.entities.matches) {
				DateTime date = match.getDateTime();
				// Dates are formatted in a fixed +07:00 offset rather than the device zone, so a
				// match at 20:00 UTC on 01/07 is shown under 02/07.
				String dateStr = date.withZone(DateTimeZone.forID("+07:00")).toString("dd/MM/YYYY");
				ExpandMatchByDayListAdapter.MatchesByDay group =  mMatchAdapter.addGroupIfNotExist(dateStr, date);
				group.addItem(match);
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
		// Group dividers are white and child dividers are a light branding colour, both 5 dp
		// converted to pixels for this screen.
		mMatchList.setDivider(getResources().getDrawable(R.color.white));
		mMatchList.setChildDivider(getResources().getDrawable(R.color.branding2_light));
		mMatchList.setDividerHeight(DimenHelper.dipToPixel(getActivity(), 5));
		mMatchList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// mMatchAdapter is assigned a few lines later, but it is read only when a click
				// happens, after bindView has finished.
				Match match = mMatchAdapter.getChild(groupPosition, childPosition);
				Intent i = new Intent(getActivity(), MatchDetailActivity.class);
				i.putExtra(MatchDetailActivity.ARG_MATCH_ID, match.fifaId);
				startActivity(i);
				return true;    // we want to respond to 'setOnChildClickListener was called
			}
		});
		mMatchAdapter = new ExpandMatchByDayListAdapter(getActivity());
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

		// Initial fill, because onEvent covers only data posted after registration, which happens
		// after this call returns.
		refreshData();
	}
}
