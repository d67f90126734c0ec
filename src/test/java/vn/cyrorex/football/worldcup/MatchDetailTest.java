/*
 * Robolectric tests of the match detail screen, run against the base class's stub HTTPS server.
 * Each test starts the app, opens MatchDetailActivity with a match id in its intent, and waits for
 * the toast that reports the load result before reading any view. Some tests stop the shared
 * server field and bind their own loopback HTTPS endpoint on port 443, which answers with an error
 * page or never answers. Each of those restarts StubServer in a finally block, so later tests find
 * it running again even after a failed assertion.
 */
package vn.cyrorex.football.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;

public class MatchDetailTest extends AppTest {
    /**
     * The load-result toasts are compared with equals, so these must match the app's texts
     * character for character.
     */
    static final String UPDATED = "Data is updated!";
    static final String FAILED = "Cannot load data from network, used cached data. Data may be outdated!";

    /**
     * The id goes in as an int under ARG_MATCH_ID; 300001 is the match the first test reads, and
     * 300099 is one the stub data does not hold.
     */
    private static Intent matchIntent(int fifaId) {
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra(MatchDetailActivity.ARG_MATCH_ID, fifaId);
    }

    /**
     * startApp runs before the details activity, so every detail test begins from a started app
     * rather than from the detail screen alone.
     */
    private MatchDetailActivity openMatch(int fifaId) {
        startApp();
        return start(MatchDetailActivity.class, matchIntent(fifaId));
    }

    /** Each row as "minute player side icon", side from where the row's layout puts its icon. */
    private static List<String> eventRows(View root, int rootId, int minuteId, int playerId, int iconId) {
        List<String> rows = new ArrayList<>();
        // The cast needs rootId to name a ViewGroup; each of its children is read as one event
        // row.
        ViewGroup list = (ViewGroup)root.findViewById(rootId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The side comes from the icon's RelativeLayout rule: a nonzero ALIGN_PARENT_RIGHT
            // gives "right", and anything else, including no rule at all, gives "left"; the cast
            // fails if the icon is not in a RelativeLayout.
            RelativeLayout.LayoutParams icon = (RelativeLayout.LayoutParams)row.findViewById(iconId).getLayoutParams();
            // The icon goes through its resource entry name, so a row reads like "(47') Neymar
            // left ic_details_goal" and the check compares names rather than generated ids.
            rows.add(text(row, minuteId) + " " + text(row, playerId) + " "
                    + (icon.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0 ? "right " : "left ")
                    + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(drawableId(row, iconId)));
        }
        return rows;
    }

    /** A lineup half's events as minute and icon name, in the order shown. */
    private static List<String> playerEvents(View lineupRow, int line2Id) {
        List<String> events = new ArrayList<>();
        ViewGroup line = (ViewGroup)lineupRow.findViewById(line2Id);
        // Children alternate minute TextView and icon ImageView, so i steps by 2 and reads i and
        // i+1; with an odd child count getChildAt(i + 1) is null and the drawable lookup throws.
        for (int i = 0; i < line.getChildCount(); i += 2) {
            // getCreatedFromResId gives the resource id the shadowed drawable was inflated from,
            // which is then turned into its entry name.
            events.add(((TextView)line.getChildAt(i)).getText() + " " + RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(shadowOf(((ImageView)line.getChildAt(i + 1)).getDrawable()).getCreatedFromResId()));
        }
        return events;
    }

    @Test
    public void detailScreenShowsScoreGoalsLineupsCardsAndSubstitutions() {
        MatchDetailActivity activity = openMatch(300001);
        // Waiting for UPDATED ensures the network load has finished and filled the layout before
        // any view is read.
        waitUntil(() -> UPDATED.equals(ShadowToast.getTextOfLatestToast()));
        View root = activity.findViewById(R.id.main_layout);

        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("13/06/2014 03:00", text(root, R.id.matchDateTV));
        assertEquals("Brazil", text(root, R.id.teamName1TV));
        assertEquals("Croatia", text(root, R.id.teamName2TV));
        assertEquals(R.drawable.f_brazil, drawableId(root, R.id.teamFlag1IV));
        assertEquals(R.drawable.f_croatia, drawableId(root, R.id.teamFlag2IV));
        assertEquals("3 - 1", text(root, R.id.finalTimeScoreTV));
        assertEquals("1 - 1", text(root, R.id.halfTimeScoreTV));

        // The own goal of a team-2 player stands on team 1's side.
        assertEquals(Arrays.asList("(11') Ivica Olić right ic_details_goal", "(47') Neymar left ic_details_goal",
                        "(71') Oscar left ic_details_penalty", "(88') Vedran Ćorluka left ic_details_own_goal"),
                eventRows(root, R.id.goalsRoot, R.id.goals_minute, R.id.goals_player, R.id.goals_icon));

        ViewGroup lineup = (ViewGroup)root.findViewById(R.id.lineupRoot);
        // Eleven rows, each holding a team-1 and a team-2 player side by side, as the player1 and
        // team2 views show.
        assertEquals(11, lineup.getChildCount());
        // Index 9 is the tenth row; its team-2 half holds the opponent, checked next.
        View neymarRow = lineup.getChildAt(9);
        assertEquals("10", text(neymarRow, R.id.player1_number));
        assertEquals("Neymar", text(neymarRow, R.id.player1_name));
        // 45+2 comes before 46, though it shows as 47.
        assertEquals(Arrays.asList("(47') ic_details_goal", "(46') ic_details_yellow_card", "(88') ic_details_out_left"),
                playerEvents(neymarRow, R.id.team1_line2_layout));
        assertEquals(Arrays.asList("(11') ic_details_goal"), playerEvents(neymarRow, R.id.team2_line2_layout));
        // Row 1 takes branding1_light, so lineup rows have alternating backgrounds.
        assertEquals(color(R.color.branding1_light), background(lineup.getChildAt(1)));

        ViewGroup substitutes = (ViewGroup)root.findViewById(R.id.substitutesRoot);
        assertEquals(4, substitutes.getChildCount());
        assertEquals("Jefferson", text(substitutes.getChildAt(3), R.id.player1_name));
        // When team 2 lists fewer substitutes, the extra row hides its team-2 half and shows team
        // 1 only.
        assertEquals(View.GONE, substitutes.getChildAt(3).findViewById(R.id.team2_layout).getVisibility());
        // The team-2 half of substitute row 1 holds a single come-on event with the right-hand
        // icon.
        assertEquals(Arrays.asList("(80') ic_details_in_right"), playerEvents(substitutes.getChildAt(1), R.id.team2_line2_layout));
        assertEquals(color(R.color.branding2_light), background(substitutes.getChildAt(1)));

        assertEquals(Arrays.asList("(27') Ivan Perišić right ic_details_yellow_card",
                        "(35') Šime Vrsaljko right ic_details_yellow_card", "(46') Neymar left ic_details_yellow_card",
                        "(77') Ivan Perišić right ic_details_yellow_red_card", "(93') David Luiz left ic_details_red_card"),
                eventRows(root, R.id.cardsRoot, R.id.card_minute, R.id.card_player, R.id.card_icon));
        ViewGroup cards = (ViewGroup)root.findViewById(R.id.cardsRoot);
        // Card rows alternate too: row 0 is white, row 1 branding1_light.
        assertEquals(color(R.color.white), background(cards.getChildAt(0)));
        assertEquals(color(R.color.branding1_light), background(cards.getChildAt(1)));

        ViewGroup substitutions = (ViewGroup)root.findViewById(R.id.substitutionsRoot);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < substitutions.getChildCount(); i++) {
            LinearLayout row = (LinearLayout)substitutions.getChildAt(i);
            // The side is read from the row's gravity masked to its relative horizontal bits: END
            // counts as "right", any other gravity as "left".
            rows.add(text(row, R.id.subst_minute) + " " + text(row, R.id.in_player) + " / " + text(row, R.id.out_player)
                    + ((row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END ? " right" : " left"));
        }
        assertEquals(Arrays.asList("(61') Marcelo Brozović / Mateo Kovačić right", "(63') Hernanes / Paulinho left",
                "(68') Bernard / Hulk left", "(80') Ante Rebić / Nikica Jelavić right", "(88') Ramires / Neymar left"), rows);
        assertEquals(color(R.color.branding2_light), background(substitutions.getChildAt(1)));

        // Pressing the home button finishes the activity rather than starting another one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownMatchHidesTheLayoutAndShowsTheToast() {
        // No match in the stub data has this id, so the load yields nothing to show and the test
        // waits for that exact toast.
        MatchDetailActivity activity = openMatch(300099);
        waitUntil(() -> ShadowToast.showedToast(
                "Chưa có dữ liệu cập nhật về trận đấu hoặc kết nối mạng không thành công"));
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void refreshReloadsFromTheNetworkAndAFailedLoadShowsItsToast() throws Exception {
        // A second match, whose home team is used as the cached value after the network is gone.
        MatchDetailActivity activity = openMatch(300002);
        waitUntil(() -> UPDATED.equals(ShadowToast.getTextOfLatestToast()));
        // Back from the back stack, the details load again and still hear the refresh.
        ShadowToast.reset();
        leaveAndComeBack(activity, R.id.container);
        waitUntil(() -> UPDATED.equals(ShadowToast.getTextOfLatestToast()));

        // Cleared again so that only the refresh can satisfy the wait.
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> UPDATED.equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped the next refresh cannot reach the network.
        server.stop(0);
        try {
            ShadowToast.reset();
            shadowOf(activity).clickMenuItem(R.id.action_refresh);
            // The test waits for any toast, then asserts its text, so a wrong message fails the
            // assertion instead of timing out in the wait.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
            // The screen keeps the cached team names after the failed refresh.
            assertEquals("Mexico", text(activity.findViewById(R.id.main_layout), R.id.teamName1TV));
        } finally {
            // The server field is reassigned to a fresh instance, which later tests use.
            server = StubServer.start();
        }
    }

    @Test
    public void anErrorPageIsAFailedLoadFreshOrCached() throws Exception {
        startApp();
        server.stop(0);
        // The port 443 socket is free again once the stub server stops; the stub's SSL context
        // lets the app's HTTPS handshake succeed here.
        HttpsServer gone = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        gone.setHttpsConfigurator(new HttpsConfigurator(StubServer.ssl()));
        gone.createContext("/", exchange -> {
            byte[] page = "<html><body>410 Gone</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length passed with the status is the body's byte count, and it must equal what
            // is written next.
            exchange.sendResponseHeaders(410, page.length);
            exchange.getResponseBody().write(page);
            // Closing the exchange ends the response, so the client does not wait for more body.
            exchange.close();
        });
        gone.start();
        try {
            // The page comes from the network, then, as a 410 is cacheable, from the cache too.
            for (int open = 0; open < 2; open++) {
                ShadowToast.reset();
                // A new details activity opens on each pass; both passes must still end in the
                // FAILED toast.
                start(MatchDetailActivity.class, matchIntent(300001));
                waitUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            gone.stop(0);
            server = StubServer.start();
        }
    }

    @Test
    public void leavingWhileTheLoadHangsCancelsItsRequest() throws Exception {
        startApp();
        server.stop(0);
        // Accepts, completes the handshake, reads the request and never answers.
        List<Socket> requested = new CopyOnWriteArrayList<>();
        Thread acceptor = null;
        // Backlog 50 on loopback port 443, using the stub's SSL factory, so the app's TLS
        // handshake completes before read() sees request bytes.
        try (ServerSocket silent = StubServer.ssl().getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            acceptor = new Thread(() -> {
                try {
                    while (true) {
                        // accept blocks until the app connects; closing the server socket at the
                        // end of the try makes it throw IOException, which ends the loop.
                        Socket socket = silent.accept();
                        // read() returns only once the request's first byte arrives, so a socket
                        // is recorded only after the app has actually sent its request.
                        socket.getInputStream().read();
                        requested.add(socket);
                    }
                } catch (IOException closed) {
                }
            });
            acceptor.start();
            ShadowToast.reset();
            ActivityController<MatchDetailActivity> details = Robolectric.buildActivity(MatchDetailActivity.class,
                    matchIntent(300001)).setup();
            // Teardown is tested only once a request is in flight.
            waitUntil(() -> !requested.isEmpty());
            // Tearing the activity down while the request hangs must still produce the FAILED
            // toast, which shows the pending load is ended rather than left waiting.
            details.pause().stop().destroy();
            waitUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The sockets are closed first; the acceptor is then joined after try-with-resources
            // has closed the server socket.
            for (Socket socket : requested) {
                socket.close();
            }
            // A socket closed while a thread waits in accept lets go of its port only when that
            // thread leaves.
            if (acceptor != null) {
                acceptor.join();
            }
            server = StubServer.start();
        }
    }
}
