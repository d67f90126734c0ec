/*
 * Backs a ListView that shows the standings of every group as one flat list of group-name rows,
 * table-header rows and team rows, each an AllGroupAssignmentListItemData. Callers fill the list
 * through addItem and clear. The ListView then calls getView, which inflates a layout for the row
 * type, binds it through ViewHolder and sets its background color. Row order matters:
 * getColorIdByPosition scans earlier rows to find which group a row belongs to, so each group-name
 * row should come before its team rows. Team flags and names come from the shared
 * MyApplication.mData.
 */
package vn.cyrorex.football.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.TournamentData;
import vn.cyrorex.football.worldcup.data.model.Group;
import vn.cyrorex.football.worldcup.data.model.Team;
import vn.cyrorex.football.worldcup.data.model.TeamAssignment;

public class AllGroupAssignmentListAdapter extends BaseAdapter implements ListAdapter {
    private Context mContext;
    private ArrayList<AllGroupAssignmentListItemData> mData = new ArrayList<AllGroupAssignmentListItemData>();
    private LayoutInflater mInflater;
    public AllGroupAssignmentListAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(TeamAssignment ts) {
        mData.add(new AllGroupAssignmentListItemData(ts));
    }

    public void addItem(AllGroupAssignmentListItemData item) {
        mData.add(item);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AllGroupAssignmentListItemData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Bound once per inflated row and stored as the view's tag. Fields whose ids are missing from
     * the inflated layout are null from findViewById; populateView touches no views for
     * table-header rows.
     */
    public class ViewHolder {
        private ImageView flagIV;
        private TextView teamTV;
        private TextView pointsTV;
        private TextView playedTV;
        private TextView wonTV;
        private TextView drawTV;
        private TextView lostTV;
        private TextView goalsForTV;
        private TextView goalsAgainstTV;
        private TextView goalsDiffTV;
        private TextView groupName;

        public void bindView(View root) {
            flagIV = (ImageView)root.findViewById(R.id.flagIV);
            teamTV = (TextView)root.findViewById(R.id.teamTV);
            pointsTV = (TextView)root.findViewById(R.id.pointsTV);
            playedTV = (TextView)root.findViewById(R.id.playedTV);
            wonTV = (TextView)root.findViewById(R.id.wonTV);
            drawTV = (TextView)root.findViewById(R.id.drawTV);
            lostTV = (TextView)root.findViewById(R.id.lostTV);
            goalsForTV = (TextView)root.findViewById(R.id.goalsForTV);
            goalsAgainstTV = (TextView)root.findViewById(R.id.goalsAgainstTV);
            goalsDiffTV = (TextView)root.findViewById(R.id.goalsDiffTV);
            groupName = (TextView)root.findViewById(R.id.groupName);
        }

        /**
         * The type argument decides how data.data is cast: a TeamAssignment for team rows and a
         * Group for group-name rows. Table-header rows are not bound.
         */
        public void populateView(AllGroupAssignmentListItemData data, int type) {
            switch (type) {
                case AllGroupAssignmentListItemData.TYPE_TABLE_HEADER: {
                    break;
                }
                case AllGroupAssignmentListItemData.TYPE_TEAM_ASSIGNMENT: {
                    TeamAssignment ts = (TeamAssignment)data.data;
                    // Flag and name are set only when tournament data is available; otherwise
                    // those two views are left as they were, and the numeric columns below are
                    // still filled.
                    if (MyApplication.isTournamentDataAvailable) {
                        Team team = MyApplication.mData.findTeamById(ts.teamId);
                        flagIV.setImageDrawable(mContext.getResources().getDrawable(TournamentData.getTeamFlagId(team)));
                        teamTV.setText(TournamentData.getTeamName(team));
                    }
                    pointsTV.setText("" + ts.points);
                    playedTV.setText("" + ts.played);
                    wonTV.setText("" + ts.won);
                    drawTV.setText("" + ts.draw);
                    lostTV.setText("" + ts.lost);
                    goalsForTV.setText("" + ts.goalsFor);
                    goalsAgainstTV.setText("" + ts.goalsAgainst);
                    goalsDiffTV.setText("" + ts.getGoalDiff());
                    break;
                }
                case AllGroupAssignmentListItemData.TYPE_GROUP_NAME: {
                    Group group = (Group)data.data;
                    if (MyApplication.mData != null) {
                        groupName.setText(MyApplication.mData.getGroupName(group));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ListView passes a recycled view only from a row of the same view type, because
        // getItemViewType returns the row type, so the tag holder fits the layout chosen here.
        if (convertView == null) {
            holder = new ViewHolder();

            switch (getItem(position).type) {
                case AllGroupAssignmentListItemData.TYPE_TEAM_ASSIGNMENT: {
                    convertView = mInflater.inflate(R.layout.teamassignment_in_group_list_item, null);
                    break;
                }
                case AllGroupAssignmentListItemData.TYPE_TABLE_HEADER: {
                    convertView = mInflater.inflate(R.layout.teamassignment_in_group_table_header, null);
                    break;
                }
                case AllGroupAssignmentListItemData.TYPE_GROUP_NAME: {
                    convertView = mInflater.inflate(R.layout.teamassignment_in_group_header_item, null);
                    break;
                }
            }

            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();

        }

        holder.populateView(mData.get(position), getItem(position).type);

        // The background is set on every call, whether the view is new or recycled, so a reused
        // view takes the color of its new position.
        convertView.setBackgroundColor(mContext.getResources().getColor(getColorIdByPosition(position)));
        return convertView;
    }

    /**
     * Returns a color resource id. Group-name rows alternate between branding2 and branding1 by
     * group index. A team row at an even index within its group gets the light shade of its
     * group's color, and a team row at an odd index stays white.
     */
    private int getColorIdByPosition(int position) {
        int colorId = R.color.white;
        AllGroupAssignmentListItemData item = getItem(position);
        if (item.type == AllGroupAssignmentListItemData.TYPE_TABLE_HEADER) {
            // table headers keep the white background
        } else if (item.type == AllGroupAssignmentListItemData.TYPE_GROUP_NAME) {
            // Subtracting each earlier row that is not a group name leaves the number of earlier
            // group-name rows, which is this group's index. For rows G, H, T, T, G, the G at
            // position 4 gets 4 - 3 = 1, so it uses branding1.
            int groupId = position;
            for (int i = 0; i < position; i ++) {
                if (getItem(i).type != AllGroupAssignmentListItemData.TYPE_GROUP_NAME) groupId --;
            }

            if (groupId % 2 == 0) {
                colorId = R.color.branding2;
            } else {
                colorId = R.color.branding1;
            }
        } else if (item.type == AllGroupAssignmentListItemData.TYPE_TEAM_ASSIGNMENT) {
            // Walking backward, childId counts team rows up to the nearest group-name row, giving
            // the row's 0-based index in its group. groupId counts every group-name row at or
            // before the row, minus one. For G, H, T, T, G, H, T, position 6 gets childId 0 and
            // groupId 1, so branding1_light; position 3 gets childId 1 and stays white.
            int childId = -1;
            int groupId = -1;
            for (int i = position; i >= 0; i -- ) {
                if (getItem(i).type == AllGroupAssignmentListItemData.TYPE_GROUP_NAME ) groupId ++;
                if (getItem(i).type == AllGroupAssignmentListItemData.TYPE_TEAM_ASSIGNMENT && groupId < 0) childId ++;
            }

            // With no group-name row above, groupId stays -1, and -1 % 2 is -1 in Java, so an
            // even-indexed row falls to branding1_light.
            if (childId % 2 == 0) {
                if (groupId % 2 == 0) {
                    colorId = R.color.branding2_light;
                } else {
                    colorId = R.color.branding1_light;
                }
            }
        }
        return colorId;
    }

    @Override
    public int getViewTypeCount () {
        // Must be larger than the largest type code, because getItemViewType returns the type
        // directly.
        return AllGroupAssignmentListItemData.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean areAllItemsEnabled () {
        // Returning false makes the ListView check isEnabled for each row, so group-name and
        // table-header rows cannot be clicked.
        return false;
    }

    @Override
    public boolean isEnabled (int position) {
        return !getItem(position).isHeader();
    }
}
