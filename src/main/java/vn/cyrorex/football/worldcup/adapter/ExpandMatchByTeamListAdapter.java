/*
 * Backs an ExpandableListView that groups matches under teams. A caller adds a team with addTeam
 * and then adds matches to the returned MatchesByTeam. Teams stay sorted by
 * MatchesByTeamNameComparator and each team's matches by MatchDateComparator; both lists are
 * re-sorted on every insert. Group rows show the team's flag and name through a holder that keeps
 * a Context for resource lookups, and match rows reuse MatchListAdapter.MatchItemViewHolder with
 * alternating backgrounds.
 */
package vn.cyrorex.football.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.adapter.comparator.MatchDateComparator;
import vn.cyrorex.football.worldcup.adapter.comparator.MatchesByTeamNameComparator;
import vn.cyrorex.football.worldcup.data.TournamentData;
import vn.cyrorex.football.worldcup.data.model.Match;
import vn.cyrorex.football.worldcup.data.model.Team;

public class ExpandMatchByTeamListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
    private Context mContext;
    private ArrayList<MatchesByTeam> teams = new ArrayList<MatchesByTeam>();
    private LayoutInflater mInflater;
    public ExpandMatchByTeamListAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * There is no duplicate check, so adding the same team twice gives two groups. The list is
     * re-sorted with MatchesByTeamNameComparator after each add, which can shift positions; keep the
     * returned object rather than an index.
     */
    public MatchesByTeam addTeam(Team team) {
        MatchesByTeam m = new MatchesByTeam(team);
        teams.add(m);
        Collections.sort(teams, new MatchesByTeamNameComparator());
        return m;
    }

    @Override
    public Match getChild(int groupPosition, int childPosition) {
        return teams.get(groupPosition).matches.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the match id, while group ids below are plain positions that shift
        // when addTeam re-sorts.
        return teams.get(groupPosition).matches.get(childPosition).id;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return teams.get(groupPosition).matches.size();
    }

    @Override
    public MatchesByTeam getGroup(int groupPosition) {
        return teams.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return teams.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Holds a Context so it can turn the resource id from TournamentData.getTeamFlagId into a
     * drawable each time a row is bound.
     */
    public static class ViewHolder {
        public TextView titleTextView;
        private Context _context;

        public ViewHolder(Context ctx) {
            _context = ctx;
        }

        public void bindView(View convertView) {
            // Both views are looked up once per inflated group row; after that the holder is
            // reused through the view's tag.
            titleTextView = (TextView)convertView.findViewById(R.id.textListItemTV);
            teamFlagIV = (ImageView)convertView.findViewById(R.id.flatListItemTV);
        }

        private ImageView teamFlagIV;

        public void populateView(MatchesByTeam matchesByTeam) {
            // The title was fixed when the MatchesByTeam was built, so only the flag lookup runs
            // each time a row is bound.
            titleTextView.setText(matchesByTeam.title);
            teamFlagIV.setImageDrawable(_context.getResources().getDrawable(TournamentData.getTeamFlagId(matchesByTeam.team)));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false, consistent with getGroupId returning positions, which the re-sort in
        // addTeam can change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(mContext);
            convertView = mInflater.inflate(R.layout.all_team_group_item, null);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();

        }

        holder.populateView(teams.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MatchListAdapter.MatchItemViewHolder holder;
        if (convertView == null) {
            holder = new MatchListAdapter.MatchItemViewHolder(mContext);
            convertView = mInflater.inflate(R.layout.match_list_item, null);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MatchListAdapter.MatchItemViewHolder)convertView.getTag();

        }

        holder.populateView(this.getChild(groupPosition, childPosition));
        // Uses branding1_light where the by-day list uses branding2_light. childPosition starts
        // again at 0 for each team, so each team's first match is shaded and later rows alternate
        // with white.
        int colorId = childPosition % 2 == 0 ? R.color.branding1_light : R.color.white;
        convertView.setBackgroundColor(mContext.getResources().getColor(colorId));
        return convertView;

    }

    /**
     * title is computed once, in the constructor, from the team through
     * TournamentData.getTeamName, and is not updated afterwards.
     */
    static public class MatchesByTeam {
        public Team team = null;
        public String title;
        private ArrayList<Match> matches;
        public MatchesByTeam(Team _team) {
            team = _team;
            title = TournamentData.getTeamName(_team);
            matches = new ArrayList<Match>();
        }
        /**
         * Re-sorts by date after each insert, so adding n matches sorts the list n times; returns
         * this so calls can be chained.
         */
        public MatchesByTeam addItem(Match match) {
            matches.add(match);
            Collections.sort(matches, new MatchDateComparator());
            return this;
        }
    }

    public void clear() {
        // Removes all teams along with their matches; notifying the list of the change is left to
        // the caller.
        teams.clear();
    }
}
