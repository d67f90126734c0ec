/*
 * Ascending timeline order for match events. Example: 90+1 and 90+3 tie on minute 90, so added
 * time 1 against 3 decides. Events equal in both return 0.
 */
package vn.cyrorex.football.worldcup.adapter.comparator;

import java.util.Comparator;

import vn.cyrorex.football.worldcup.data.model.match.MatchEventBase;

/**
 * Orders events by minute, then by added time, so 45+2 comes before 46.
 */
public class MatchEventTimeComparator implements Comparator<MatchEventBase> {
    @Override
    public int compare(MatchEventBase lhs, MatchEventBase rhs) {
        if (lhs.time.minute != rhs.time.minute) {
            return Integer.compare(lhs.time.minute, rhs.time.minute);
        }
        return Integer.compare(lhs.time.added, rhs.time.added);
    }
}
