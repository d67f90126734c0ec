/*
 * Lists one round's matches and opens the match detail screen for a tapped match. The round id
 * comes from the ARG_ROUND_ID argument that NextRoundsFragment's adapter sets, and the list is
 * filled once, at view creation, from MyApplication's tournament data.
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

public class NextRoundsTabFragment extends Fragment {

    public static final String ARG_ROUND_ID = "roundid";

    private int mRoundId;

    private ListView mMatchList;
    private MatchListAdapter mMatchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Expects the arguments Bundle set by the pager adapter; without it getArguments returns
        // null and this line throws.
        mRoundId = getArguments().getInt(ARG_ROUND_ID);
        View rootView = inflater.inflate(R.layout.fragment_next_rounds_tab, container, false);
        bindView(rootView);
        return rootView;
    }

    private void bindView(View root) {

        mMatchList = (ListView)root.findViewById(R.id.match_list);
        mMatchAdapter = new MatchListAdapter(getActivity(), R.color.branding1_light);
        mMatchList.setAdapter(mMatchAdapter);

        mMatchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position maps straight to adapter position because this list adds no header
                // rows. The detail screen receives the match's fifaId, not the row id.
                Match m = mMatchAdapter.getItem(position);
                Intent i = new Intent(getActivity(), MatchDetailActivity.class);
                i.putExtra(MatchDetailActivity.ARG_MATCH_ID, m.fifaId);
                startActivity(i);
            }
        });
        mMatchAdapter.clear();
        // When tournament data is not yet loaded the list stays empty, and this fragment does not
        // listen for later loads, so it fills only when its view is created again.
        if(MyApplication.isTournamentDataAvailable) {
            for(Match match: MyApplication.mData.getRoundMatches(mRoundId)) {
                mMatchAdapter.addItem(match);
            }
        }
        mMatchAdapter.notifyDataSetChanged();
    }
}
