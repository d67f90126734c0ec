/*
 * Base class for Robolectric tests that drive the real app against a local HTTPS stub. Before each
 * test it wipes the static state that would otherwise leak from the previous test in the same JVM;
 * after each it destroys every activity it started, which also unregisters MainActivity from
 * EventBus. Helpers start activities, open drawer screens and read row text, flags and colours,
 * and waitUntil pumps the main looper so that answers posted from network threads are applied.
 */
package vn.cyrorex.football.worldcup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import stub.StubServer;
import vn.cyrorex.football.worldcup.activity.MainActivity;
import vn.cyrorex.football.worldcup.network.CUrl;

/**
 * Runs the app against the stub server. Each test begins as a new process would (no data, CUrl
 * without its cache), and the application is created only when the test first starts an
 * activity, so its start reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    /**
     * Started once per test class and shared by all its tests.
     */
    protected static HttpsServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void newProcess() throws Exception {
        MyApplication.mData = null;
        MyApplication.isTournamentDataAvailable = false;
        MyApplication.mTVData = null;
        MyApplication.isTVDataAvailable = false;
        // Private static fields of CUrl, cleared by reflection so the next request builds a fresh
        // client and cache.
        for (String name : new String[] {"_client", "_cache"}) {
            Field field = CUrl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Taken through pause and stop so onDestroy runs as it would on a device.
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume, so onCreate's requests
        // have been sent when it returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the app from its launcher and waits for the tournament and TV data. */
    protected MainActivity startApp() {
        MainActivity activity = start(MainActivity.class, null);
        // Both flags are set in main-looper Runnables, so they become true only while waitUntil
        // idles the looper.
        waitUntil(() -> MyApplication.isTournamentDataAvailable && MyApplication.isTVDataAvailable);
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    static int drawableId(View root, int id) {
        // The resource id the drawable was loaded from, for comparing flags.
        return shadowOf(((ImageView)root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Fragment openScreen(MainActivity activity, int drawerPosition) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((ListView)activity.findViewById(R.id.left_drawer)).performItemClick(null, drawerPosition, drawerPosition);
        // The replace is committed asynchronously, so this waits for the content fragment to
        // change.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != shown);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Puts an empty screen over the fragment in containerId on the back stack, then goes back to it. */
    static void leaveAndComeBack(FragmentActivity activity, int containerId) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().replace(containerId, new Fragment()).addToBackStack(null).commit();
        // Runs the replace at once so the pop below has something to undo.
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
    }

    static int color(int colorId) {
        return RuntimeEnvironment.getApplication().getResources().getColor(colorId);
    }

    static int background(View row) {
        // View.setBackgroundColor leaves a ColorDrawable as background, which is how
        // MatchListAdapter colours its rows.
        return ((ColorDrawable)row.getBackground()).getColor();
    }

    /** Runs the main looper until the condition holds; network answers come from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 20 second limit; each round idles the main looper 50 ms of its clock, then sleeps 20
        // ms of real time for the network threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
