/*
 * Row model for WorldcupTvListAdapter, one constructor per row kind; the kind sets type, which the
 * adapter uses as view type and to choose a layout.
 */
package vn.cyrorex.football.worldcup.adapter;

import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveChannel;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodAsset;

/**
 * data holds a LiveChannel for TYPE_LIVE_CHANNEL rows and a VodAsset for TYPE_VOD rows; header
 * rows have only a title.
 */
public class WorldcupTvListItem {
    public static final int TYPE_LIVE_CHANNEL = 0;
    public static final int TYPE_VOD = 1;
    public static final int TYPE_HEADER = 2;
    /**
     * One more than the largest type, because the list view requires view types from 0 up to, not
     * including, this count.
     */
    public static final int TYPE_COUNT = 3;
    public String title;
    public String icon;
    public Object data;
    public int type;

    public WorldcupTvListItem(String _title) {
        title = _title;
        type = TYPE_HEADER;
    }

    public WorldcupTvListItem(LiveChannel channel) {
        title = channel.name;
        // Icon URL for the adapter's image loader.
        icon = channel.getImageUrl();
        data = channel;
        type = TYPE_LIVE_CHANNEL;
    }

    public WorldcupTvListItem(VodAsset vod) {
        title = vod.name;
        icon = vod.getImageUrl();
        data = vod;
        type = TYPE_VOD;
    }
}
