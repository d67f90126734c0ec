/*
 * Shows a mixed list of section headers, live channels and videos from WorldcupTvListItem entries;
 * callers add items and call notifyDataSetChanged themselves. Because getItemViewType reports each
 * item's type, the ListView only hands back a recycled row of the same type, so getView inflates
 * by type once and afterwards only rebinds text and icon.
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

/**
 * Header rows reuse the drawer's session header layout, channel and video rows its related-app
 * layout (icon and name). WorldcupTvListItem.type doubles as the view type.
 */
public class WorldcupTvListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Order added is order shown, headers included.
     */
    private ArrayList<WorldcupTvListItem> mData = new ArrayList<WorldcupTvListItem>();
    private LayoutInflater mInflater;

    public WorldcupTvListAdapter(Context ctx) {
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(WorldcupTvListItem item) {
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
    public WorldcupTvListItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorldcupTvListItem item = getItem(position);
        if (convertView == null) {
            // The layout is chosen only when inflating; a recycled row already matches the item's
            // type.
            convertView = mInflater.inflate(item.type == WorldcupTvListItem.TYPE_HEADER ?
                    R.layout.drawer_list_item_session_header : R.layout.drawer_app_related_item, null);
        }

        if (item.type == WorldcupTvListItem.TYPE_HEADER) {
            ((TextView)convertView.findViewById(android.R.id.text1)).setText(item.title);
        } else {
            ((TextView)convertView.findViewById(R.id.app_name)).setText(item.title);
            // Loads the icon by URL through the image loader set up in MyApplication; the view is
            // updated once the image is ready.
            ImageLoader.getInstance().displayImage(item.icon, (ImageView)convertView.findViewById(R.id.app_icon));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every type value, which runs 0 to 2 here.
        return WorldcupTvListItem.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * false makes the list consult isEnabled, so header rows cannot be selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only header rows are disabled; channel and video rows can be clicked.
        return getItem(position).type != WorldcupTvListItem.TYPE_HEADER;
    }
}
