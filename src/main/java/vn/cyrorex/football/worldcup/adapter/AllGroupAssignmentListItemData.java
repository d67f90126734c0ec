/*
 * Describes one row of the group standings list: a type code that selects the layout and binding,
 * and a payload, which is a TeamAssignment for team rows or a Group for group-name rows.
 */
package vn.cyrorex.football.worldcup.adapter;

import vn.cyrorex.football.worldcup.data.model.TeamAssignment;

public class AllGroupAssignmentListItemData {
    public static final int TYPE_TEAM_ASSIGNMENT = 0;
    public static final int TYPE_TABLE_HEADER = 1;
    public static final int TYPE_GROUP_NAME = 2;
    public static final int TYPE_COUNT = 3;
    public String title;
    public Object data;
    public int type;
    public AllGroupAssignmentListItemData(String _title, int _type, Object _data) {
        title = _title;
        type = _type;
        data = _data;
    }

    /**
     * Team rows leave title null.
     */
    public AllGroupAssignmentListItemData(TeamAssignment ts) {
        data = ts;
        type = TYPE_TEAM_ASSIGNMENT;
    }

    public boolean isHeader() {
        return type != TYPE_TEAM_ASSIGNMENT;
    }
}
