/*
 * Lists Worldcup TV content from MyApplication's TV data, where each live group and each VOD group
 * becomes a title header row followed by one row per channel or asset. The list is rebuilt when
 * the view is created and on each NewTvDataLoaded event posted between onCreateView and
 * onDestroyView. Tapping a row builds a Video, a stream url and a title from that row's data and
 * passes them to MediaPlayerActivity.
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

import de.greenrobot.event.EventBus;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.activity.MediaPlayerActivity;
import vn.cyrorex.football.worldcup.adapter.WorldcupTvListAdapter;
import vn.cyrorex.football.worldcup.adapter.WorldcupTvListItem;
import vn.cyrorex.football.worldcup.data.WorldcupTvData;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveChannel;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveGroup;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.Video;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodAsset;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodGroup;
import vn.cyrorex.football.worldcup.event.NewTvDataLoaded;

public class WorldcupTvFragment extends Fragment {

    private ListView mTvList;
    private WorldcupTvListAdapter mTvAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_watch_tv, container, false);

        bindView(rootView);

        // Unregistered in onDestroyView. New TV data arrives through onEvent.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(NewTvDataLoaded event) {
        refreshData();
    }


    private void refreshData() {
        // Clearing first makes each rebuild replace the rows rather than append to them, and the
        // final notifyDataSetChanged updates the list even when nothing was added.
        mTvAdapter.clear();
        if(MyApplication.isTVDataAvailable) {
            WorldcupTvData.WorldcupTV wcData = MyApplication.mTVData.wc_tv;

            //add live channels
            if(wcData.live != null) {
                // Row order follows the data: all live groups come first, then all VOD groups,
                // with each header directly above its own items.
                for(LiveGroup group : wcData.live) {
                    mTvAdapter.addItem(new WorldcupTvListItem("Kênh " + group.group_name));
                    for(LiveChannel channel : group.channels) {
                        mTvAdapter.addItem(new WorldcupTvListItem(channel));
                    }
                }
            }

            //add vod
            if(wcData.vod != null) {
                for(VodGroup group : wcData.vod) {
                    String title = group.group_name;
                    // The group named "banner" gets a fixed display title; every other group shows
                    // its own group_name.
                    if("banner".equals(title)) {
                        title = "Nổi bật World Cup 2014";
                    }
                    mTvAdapter.addItem(new WorldcupTvListItem(title));
                    for(VodAsset vod : group.vods) {
                        mTvAdapter.addItem(new WorldcupTvListItem(vod));
                    }

                }
            }

        }

        mTvAdapter.notifyDataSetChanged();
    }


    private void bindView(View root) {

        mTvList = (ListView) root.findViewById(R.id.worldcuptv_list);
        mTvAdapter = new WorldcupTvListAdapter(getActivity());
        mTvList.setAdapter(mTvAdapter);

        mTvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String streamUrl = "";
                String title = "";
                Video video = null;
                // The adapter position is used directly because header rows are adapter items too,
                // so the position counts headers and content rows alike.
                WorldcupTvListItem item = mTvAdapter.getItem(position);
                // Live channel rows carry a LiveChannel and VOD rows a VodAsset. Any other row
                // reaches the intent with a null video and an empty url and title.
                if(item.type == WorldcupTvListItem.TYPE_LIVE_CHANNEL) {
                    // The Video is built from the whole channel, while the url and title are
                    // copied out separately for the player.
                    video = new Video((LiveChannel)item.data);
                    // A non-blank SMIL url is preferred; a null or whitespace-only one falls back
                    // to the url of the channel's first stream.
                    streamUrl = ((LiveChannel)item.data).getSmilUrl();
                    if(streamUrl == null || streamUrl.trim().length() < 1) {
                        streamUrl = ((LiveChannel)item.data).streams.get(0).getUrl();
                    }

                    title = ((LiveChannel)item.data).name;
                } else if (item.type == WorldcupTvListItem.TYPE_VOD) {
                    video = new Video((VodAsset)item.data);
                    // A VOD plays its first episode; with no episodes, or a null episode list, the
                    // stream url stays empty.
                    if(((VodAsset)item.data).episodes != null && ((VodAsset)item.data).episodes.size() > 0) {
                        streamUrl = ((VodAsset)item.data).episodes.get(0).getUrl();
                    }
                    title = ((VodAsset)item.data).name;

                }

                Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
                i.putExtra(MediaPlayerActivity.ARG_VIDEO, video);
                i.putExtra(MediaPlayerActivity.ARG_STREAM_URL, streamUrl);
                i.putExtra(MediaPlayerActivity.ARG_TITLE, title);
                startActivity(i);

            }
        });

        // Fills the list with data that is already loaded; later loads arrive through onEvent.
        refreshData();
    }

}
