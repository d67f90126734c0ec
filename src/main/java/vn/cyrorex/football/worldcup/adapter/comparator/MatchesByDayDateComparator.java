/*
 * Sorts day groups earliest first by delegating to the compareTo of their dateTime values; groups
 * on the same dateTime compare equal.
 */
package vn.cyrorex.football.worldcup.adapter.comparator;

import java.util.Comparator;

import vn.cyrorex.football.worldcup.adapter.ExpandMatchByDayListAdapter;

/**
 * Orders day groups by the dateTime each was created with.
 */
public class MatchesByDayDateComparator implements Comparator<ExpandMatchByDayListAdapter.MatchesByDay> {
    @Override
    public int compare(ExpandMatchByDayListAdapter.MatchesByDay lhs, ExpandMatchByDayListAdapter.MatchesByDay rhs) {
        return lhs.dateTime.compareTo(rhs.dateTime);
    }
}
