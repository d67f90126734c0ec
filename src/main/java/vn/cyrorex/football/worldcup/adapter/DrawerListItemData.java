/*
 * Describes one drawer row: its title, a type code that names a menu entry or marks a session
 * header or related-app row, and an optional payload such as the AppRelated shown for related-app
 * rows.
 */
package vn.cyrorex.football.worldcup.adapter;

public class DrawerListItemData {
    public static final int TYPE_WATCH_TV = 0;
    public static final int TYPE_ALL_MATCH = 1;
    public static final int TYPE_GROUPS = 2;
    public static final int TYPE_NEXT_ROUND = 3;
    public static final int TYPE_ALL_TEAMS = 4;
    public static final int TYPE_SESSION_HEADER = 5;
    public static final int TYPE_RELATED_APP = 6;
    public static final int TYPE_COUNT = 7;
    public String title;
    public int type;
    public Object data;
    public DrawerListItemData(String _title, int _type, Object _data) {
        title = _title;
        type = _type;
        data = _data;
    }
    public boolean isSessionHeader() {
        return type == TYPE_SESSION_HEADER;
    }
}
