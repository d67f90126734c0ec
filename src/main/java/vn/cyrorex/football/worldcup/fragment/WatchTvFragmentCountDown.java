/*
 * Shows a countdown in days and hh:mm:ss to a fixed match start time. A Timer refreshes it once a
 * second, and its task hops onto the UI thread to set the two TextViews.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import vn.cyrorex.football.worldcup.R;

public class WatchTvFragmentCountDown extends Fragment {

    private TextView countdown_day;
    private TextView countdown_time;

    private Timer mTimer;
    private CountDownTask mTimerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_watch_tv_countdown, container, false);

        getActivity().setTitle("Worldcup TV");
        bindView(rootView);

        return rootView;
    }

    private void bindView(View root) {

        countdown_day = (TextView) root.findViewById(R.id.countdown_day);
        countdown_time = (TextView) root.findViewById(R.id.countdown_time);
        updateCountDown();


        // A timer left from an earlier view of this fragment instance is cancelled before a new
        // one is scheduled, so only one task updates the views.
        if(mTimer != null) {
            mTimer.cancel();

        }

        mTimer = new Timer();
        mTimerTask = new CountDownTask();
        mTimer.schedule(mTimerTask, 0, 1000);

    }

    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread, so it skips ticks when no activity is attached and posts
            // the view update to the UI thread.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCountDown();
                    }
                });
            }

        }
    }


    @Override
    public void onDestroy() {
        if(mTimer != null) {
            mTimer.cancel();

        }
        super.onDestroy();
    }

    /**
     * Update countdown layout with new time
     */
    private void updateCountDown() {

        DateTime firstMatchStartDate = ISODateTimeFormat.dateTimeNoMillis().parseDateTime("2014-06-12T17:00:00-03:00").withZone(DateTimeZone.forID("+07:00"));
        DateTime now = DateTime.now(DateTimeZone.forID("+07:00"));
        // getMillis is an absolute instant, so the +07:00 zone does not change the difference, and
        // integer division drops leftover milliseconds. Example: a diff of 93784 s gives 1 day,
        // the remaining 7384 s give 2 hours, and the remaining 184 s give 3 minutes and 4 seconds,
        // shown as 02:03:04.
        long diff = (firstMatchStartDate.getMillis() - now.getMillis()) / 1000;

        long days = diff / (24*3600);
        diff = diff - days * 24 * 3600;
        long hours = diff/3600;
        diff -= hours*3600;
        long mins = diff/60;
        diff -= mins*60;
        long sec = diff;
        countdown_day.setText(days + " ngày");
        countdown_time.setText(addPaddingZero(hours) + ":" + addPaddingZero(mins) + ":" + addPaddingZero(sec));
    }

    private String addPaddingZero(long num) {
        // Pads single digits to two places, so 7 becomes 07 and 12 stays 12.
        return num < 10 ? "0" + num : num + "";
    }
}
