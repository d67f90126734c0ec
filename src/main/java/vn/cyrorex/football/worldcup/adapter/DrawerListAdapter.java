/*
 * Backs the navigation drawer ListView. Callers add DrawerListItemData rows with addItem and
 * addSessionHeader, and getView inflates one of three layouts and binds it through ViewHolder.
 * Binding fills in the title or, for related-app rows, the app name and icon. getItemViewType maps
 * item types onto a separate, smaller set of view types. It also marks each plain item as even or
 * odd by its index within its section.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.model.AppRelated;

public class DrawerListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * View types are numbered separately from the DrawerListItemData item types. TYPE_MAX_COUNT
     * must stay larger than the largest of them, TYPE_RELATED_APP.
     */
    private static final int TYPE_ITEM_ODD = 0;
    private static final int TYPE_ITEM_EVEN = 1;
    private static final int TYPE_SESSION_HEADER = 2;
    private static final int TYPE_MAX_COUNT = 4;
    private static final int TYPE_RELATED_APP = 3;

    private Context mContext;
    private ArrayList<DrawerListItemData> mData = new ArrayList<DrawerListItemData>();
    private LayoutInflater mInflater;

    public DrawerListAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void addItem(String title, int type, Object data) {
        mData.add(new DrawerListItemData(title, type, data));
    }

    public void addItem(String title, int type) {
        addItem(title, type, null);
    }

    public void clear() {
        mData.clear();
    }

    public void addSessionHeader(String sessionName) {
        mData.add(new DrawerListItemData(sessionName, DrawerListItemData.TYPE_SESSION_HEADER, null));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DrawerListItemData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView titleTextView;
        public TextView appNameTV;
        public ImageView appIconIM;

        /**
         * Looks up all three ids on every layout. Ids missing from the inflated layout come back
         * null from findViewById, which is why populateView checks titleTextView before using it.
         */
        public void bindView(View convertView) {
            titleTextView = (TextView)convertView.findViewById(android.R.id.text1);

            appNameTV = (TextView)convertView.findViewById(R.id.app_name);
            appIconIM = (ImageView)convertView.findViewById(R.id.app_icon);

        }

        public void populateView(DrawerListItemData item) {
            if (item.type != DrawerListItemData.TYPE_RELATED_APP) {
                if (null != titleTextView) {
                    titleTextView.setText(item.title);
                }
            } else {
                // Related-app rows carry an AppRelated payload. ImageLoader displays the image
                // referenced by app.icon in the icon view.
                AppRelated app = (AppRelated)item.data;
                appNameTV.setText(app.name);
                ImageLoader.getInstance().displayImage(app.icon, appIconIM);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Using the view type rather than the item type lets recycled views match the layout
        // inflated below.
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_RELATED_APP:
                    convertView = mInflater.inflate(R.layout.drawer_app_related_item, null);
                    break;
                case TYPE_SESSION_HEADER:
                    convertView = mInflater.inflate(R.layout.drawer_list_item_session_header, null);
                    break;
                case TYPE_ITEM_ODD:
                // Even and odd items share one layout and differ only in view type.
                case TYPE_ITEM_EVEN:
                    convertView = mInflater.inflate(R.layout.drawer_list_item, null);
                    break;
            }
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.populateView(getItem(position));

        return convertView;
    }

    @Override
    public int getViewTypeCount () {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Session headers and related apps keep their own types. Every other item gets EVEN or ODD
        // from its 0-based index after the nearest session header before it, or from its list
        // position if no header comes before it. For H, A, B, H, C, item B at 2 gives 2 - 0 - 1 =
        // 1 (ODD) and C at 4 gives 0 (EVEN).
        int visit = position;
        int res = TYPE_ITEM_ODD;
        if (getItem(position).isSessionHeader()) {
            res = TYPE_SESSION_HEADER;
        } else if (getItem(position).type == DrawerListItemData.TYPE_RELATED_APP) {
            res = TYPE_RELATED_APP;
        } else {
            // walk back to the nearest session header to get the position inside the section
            while(visit >= 0 && !getItem(visit).isSessionHeader()) {
                visit--;
            }
            if (visit < 0) visit = position;
            else visit = position - visit - 1;
            res = visit % 2 == 0 ? TYPE_ITEM_EVEN : TYPE_ITEM_ODD;
        }
        return res;
    }

    @Override
    public boolean areAllItemsEnabled () {
        // Returning false makes the ListView check isEnabled, so session headers cannot be
        // selected, while items and related-app rows can.
        return false;
    }

    @Override
    public boolean isEnabled (int position) {
        return !getItem(position).isSessionHeader();
    }
}
