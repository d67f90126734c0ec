/*
 * Backs an ExpandableListView that groups matches under day headers. A caller gets or creates a
 * day with addGroupIfNotExist and adds matches to the returned MatchesByDay. Days stay sorted by
 * MatchesByDayDateComparator and each day's matches by MatchDateComparator; both lists are
 * re-sorted on every insert. Group rows use a simple title holder, and match rows reuse
 * MatchListAdapter.MatchItemViewHolder with alternating backgrounds.
 */
package vn.cyrorex.football.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.adapter.comparator.MatchDateComparator;
import vn.cyrorex.football.worldcup.adapter.comparator.MatchesByDayDateComparator;
import vn.cyrorex.football.worldcup.data.model.Match;

public class ExpandMatchByDayListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
    private Context mContext;
    private ArrayList<MatchesByDay> days = new ArrayList<MatchesByDay>();
    private LayoutInflater mInflater;
    public ExpandMatchByDayListAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Looks up a day by title only, so an existing group is returned even if dateTime differs, and
     * its stored dateTime is kept. A new day is added and the whole list re-sorted, which can move
     * other days to new positions, so callers should keep the returned object rather than an
     * index.
     */
    public MatchesByDay addGroupIfNotExist(String title, DateTime dateTime) {
        for (MatchesByDay m : days) {
            if (m.title.equals(title)) return m;
        }

        MatchesByDay m = new MatchesByDay(title, dateTime);
        days.add(m);
        Collections.sort(days, new MatchesByDayDateComparator());
        return m;
    }

    @Override
    public Match getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).matches.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the match id, while group ids below are plain positions that shift
        // whenever a day is inserted in sorted order.
        return days.get(groupPosition).matches.get(childPosition).id;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(groupPosition).matches.size();
    }

    @Override
    public MatchesByDay getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public static class ViewHolder {
        public TextView titleTextView;

        public ViewHolder() {

        }

        public void bindView(View convertView) {
            titleTextView = (TextView)convertView.findViewById(R.id.groupName);
        }

        public void populateView(MatchesByDay matchesByDay) {
            titleTextView.setText(matchesByDay.title);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false, consistent with getGroupId returning positions, which change as days are
        // inserted.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.all_match_group_item, null);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();

        }

        holder.populateView(days.get(groupPosition));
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

        // childPosition starts again at 0 in each day, so the first match of every day is shaded
        // branding2_light and later rows alternate with white.
        int colorId = childPosition % 2 == 0 ? R.color.branding2_light : R.color.white;
        convertView.setBackgroundColor(mContext.getResources().getColor(colorId));
        return convertView;

    }

    /**
     * The matches list is private, but the outer adapter reads it directly; it grows only through
     * addItem, which re-sorts after each insert and returns this so calls can be chained.
     */
    static public class MatchesByDay {
        public String title="";
        public DateTime dateTime;
        private ArrayList<Match> matches;
        public MatchesByDay(String _title, DateTime _datetime) {
            title = _title;
            dateTime = _datetime;
            matches = new ArrayList<Match>();
        }
        public MatchesByDay addItem(Match match) {
            matches.add(match);
            Collections.sort(matches, new MatchDateComparator());
            return this;
        }
    }

    /**
     * Removes all days along with their matches; notifying the list of the change is left to the
     * caller.
     */
    public void clear() {
        days.clear();
    }
}
