/*
 * Keeps the tournament and TV data in static fields that adapters and activities read directly,
 * and fills them once per process from onCreate. Each CUrl.get may answer twice, from cache and
 * then from the network, and both answers pass through the same setter, so a later non-null answer
 * simply replaces the earlier one. The setters hop to the main thread before writing, so a reader
 * on the main thread always sees a data field and its flag change together, followed by the
 * matching EventBus event.
 */
package vn.cyrorex.football.worldcup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

import vn.cyrorex.football.worldcup.data.TournamentData;
import vn.cyrorex.football.worldcup.data.WorldcupTvData;
import vn.cyrorex.football.worldcup.event.NewTournamentDataLoaded;
import vn.cyrorex.football.worldcup.event.NewTvDataLoaded;
import vn.cyrorex.football.worldcup.helper.PackageUtils;
import vn.cyrorex.football.worldcup.network.CUrl;
import vn.cyrorex.football.worldcup.security.MCrypt;

/**
 * Holds the tournament and TV data that every screen reads. Each is loaded at start, the cached
 * copy first and then the network answer; a null answer leaves what was there.
 */
public class MyApplication extends Application {
    /**
     * Set first thing in onCreate, before any request is made, so callbacks and screens that call
     * getInstance find it.
     */
    private static MyApplication instance;

    public static TournamentData mData;
    /**
     * Becomes true only together with mData, on the main thread; until then mData may be null.
     */
    public static boolean isTournamentDataAvailable = false;
    /**
     * Null until isTVDataAvailable is true; MainActivity checks the flag before reading
     * related_apps.
     */
    public static WorldcupTvData mTVData;
    public static boolean isTVDataAvailable = false;

    /**
     * One instance per process, reached through getInstance().
     */
    public MCrypt mCrypt;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mCrypt = new MCrypt();
        // Initialised before any screen exists because the TV list adapter calls
        // ImageLoader.getInstance().displayImage on its rows.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The app's version code goes into the tournament URL as text.
        CUrl.get(this, TournamentData.getTournamentUrl("" + PackageUtils.getVersionCode(this)), TournamentData.class,
                new CUrl.CUrlJsonCallback<TournamentData>() {
                    @Override
                    public void onResponse(TournamentData data) {
                        setTournamentData(data);
                    }

                    @Override
                    public void onCacheResponse(TournamentData data) {
                        setTournamentData(data);
                    }
                }, null);

        CUrl.get(this, WorldcupTvData.getApiUrl(this), WorldcupTvData.class,
                new CUrl.CUrlJsonCallback<WorldcupTvData>() {
                    @Override
                    public void onResponse(WorldcupTvData data) {
                        setTvData(data);
                    }

                    @Override
                    public void onCacheResponse(WorldcupTvData data) {
                        setTvData(data);
                    }
                }, null);
    }

    // Network answers arrive on OkHttp's thread, and subscribers touch views, so the data is set and
    // the event posted on the main thread.
    private void setTournamentData(final TournamentData data) {
        if (data == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mData = data;
                isTournamentDataAvailable = true;
                EventBus.getDefault().post(new NewTournamentDataLoaded());
            }
        });
    }

    /**
     * Same main-thread hand-off as setTournamentData; NewTvDataLoaded makes MainActivity rebuild
     * its drawer with the related apps.
     */
    private void setTvData(final WorldcupTvData data) {
        if (data == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mTVData = data;
                isTVDataAvailable = true;
                EventBus.getDefault().post(new NewTvDataLoaded());
            }
        });
    }
}
