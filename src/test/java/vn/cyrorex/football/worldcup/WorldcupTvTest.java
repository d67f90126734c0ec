/*
 * Tests of the watch-TV screen. Tapping a row in the channel and video list starts
 * MediaPlayerActivity with the stream URL and title in its intent, and the player's menu switches
 * between numbered stream servers. With the server stopped and the Joda clock fixed, the screen
 * shows a countdown to the first match instead; the clock and server are restored in finally.
 */
package vn.cyrorex.football.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.ListView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVideoView;

import stub.StubServer;
import vn.cyrorex.football.worldcup.activity.MainActivity;
import vn.cyrorex.football.worldcup.activity.MediaPlayerActivity;
import vn.cyrorex.football.worldcup.adapter.WorldcupTvListItem;
import vn.cyrorex.football.worldcup.fragment.WatchTvFragmentCountDown;

public class WorldcupTvTest extends AppTest {

    private static Intent tap(MainActivity activity, ListView list, int position) {
        // The position is also passed as the row id; the next started intent is taken from the
        // shadow, so each tap must be read once.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listOpensThePlayerWithDecryptedUrlsAndTheMenuSwitchesStreams() {
        MainActivity activity = startApp();
        ListView list = (ListView)openScreen(activity, 1).getView().findViewById(R.id.worldcuptv_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((WorldcupTvListItem)list.getItemAtPosition(i)).title);
        }
        assertEquals(Arrays.asList("Kênh VTV", "VTV3", "VTV6", "Nổi bật World Cup 2014", "Khai mạc World Cup 2014",
                "Highlights", "Brazil - Croatia"), rows);
        // Row 0 is the channel section header and cannot be clicked.
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("VTV6", text(list.getAdapter().getView(2, null, list), R.id.app_name));

        // Row 1 is a channel with a SMIL URL, and the intent carries that URL.
        Intent channel = tap(activity, list, 1);
        assertEquals("http://live.tvdata.example/vtv3.smil", channel.getStringExtra(MediaPlayerActivity.ARG_STREAM_URL));
        MediaPlayerActivity player = start(MediaPlayerActivity.class, channel);
        assertEquals("VTV3", player.getTitle().toString());
        ShadowVideoView video = shadowOf((VideoView)player.findViewById(R.id.video_view));
        assertEquals("http://live.tvdata.example/vtv3.smil", video.getVideoURIString());
        Menu menu = new RoboMenu(player);
        player.onCreateOptionsMenu(menu);
        // One menu item per stream server, titled Server 0 to Server 2.
        assertEquals(3, menu.size());
        assertEquals("Server 0", menu.getItem(0).getTitle());
        assertEquals("Server 2", menu.getItem(2).getTitle());
        // Clicking the item with id 2 switches the video to that server's stream.
        shadowOf(player).clickMenuItem(2);
        assertEquals("rtsp://live.tvdata.example/vtv3/s2", video.getVideoURIString());

        // Without a SMIL URL the first stream plays.
        assertEquals("rtmp://live.tvdata.example/vtv6/s1",
                tap(activity, list, 2).getStringExtra(MediaPlayerActivity.ARG_STREAM_URL));
        // Row 4's stored URL is encrypted; the intent carries the decrypted one.
        Intent encrypted = tap(activity, list, 4);
        assertEquals("http://vod.tvdata.example/opening.mp4", encrypted.getStringExtra(MediaPlayerActivity.ARG_STREAM_URL));
        assertEquals("Khai mạc World Cup 2014", encrypted.getStringExtra(MediaPlayerActivity.ARG_TITLE));
        assertEquals("http://vod.tvdata.example/bra-cro.mp4",
                tap(activity, list, 6).getStringExtra(MediaPlayerActivity.ARG_STREAM_URL));
    }

    @Test
    public void withoutTvDataWatchTvShowsTheCountdown() throws Exception {
        server.stop(0);
        // 1 day and 2:03:04 before the first match, 2014-06-12T17:00:00-03:00.
        DateTimeUtils.setCurrentMillisFixed(1402603200000L - (26 * 3600 + 3 * 60 + 4) * 1000L);
        try {
            MainActivity activity = start(MainActivity.class, null);
            Fragment countdown = openScreen(activity, 1);
            assertEquals(WatchTvFragmentCountDown.class, countdown.getClass());
            assertEquals("1 ngày", text(countdown.getView(), R.id.countdown_day));
            assertEquals("02:03:04", text(countdown.getView(), R.id.countdown_time));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
            server = StubServer.start();
        }
    }
}
