/*
 * Plays a stream in a VideoView with the platform MediaController. The first stream comes straight
 * from the intent's URL, and the menu built from the parcelled Video lets the user switch; each
 * switch reuses the same VideoView through play.
 */
package vn.cyrorex.football.worldcup.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.Video;

/**
 * Plays ARG_STREAM_URL under ARG_TITLE. The options menu lists the streams of ARG_VIDEO by name,
 * and a choice plays that stream.
 */
public class MediaPlayerActivity extends ActionBarActivity {
    public static final String ARG_VIDEO = "video";
    public static final String ARG_STREAM_URL = "stream_url";
    public static final String ARG_TITLE = "title";

    private VideoView mVideoView;
    private Video mVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        mVideoView = (VideoView)findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));

        // Null when the intent carries no video; the menu is then left empty.
        mVideo = getIntent().getParcelableExtra(ARG_VIDEO);
        setTitle(getIntent().getStringExtra(ARG_TITLE));
        play(getIntent().getStringExtra(ARG_STREAM_URL));
    }

    private void play(String url) {
        // Replaces any stream already playing.
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mVideo != null) {
            // The item id is the stream's index in the video.
            for (int i = 0; i < mVideo.streams.size(); i++) {
                menu.add(Menu.NONE, i, i, mVideo.streams.get(i).name);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is the index the menu was built with, so it picks the matching stream.
        play(mVideo.streams.get(item.getItemId()).url);
        return true;
    }
}
