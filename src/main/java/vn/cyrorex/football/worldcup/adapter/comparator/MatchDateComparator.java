/*
 * Comparator for sorting matches earliest first, delegating entirely to the compareTo of the value
 * Match.getDateTime returns.
 */
package vn.cyrorex.football.worldcup.adapter.comparator;

import java.util.Comparator;

import vn.cyrorex.football.worldcup.data.model.Match;

/**
 * Orders matches by their kick-off instant, whatever offset each date was written in.
 */
public class MatchDateComparator implements Comparator<Match> {
    @Override
    public int compare(Match lhs, Match rhs) {
        return lhs.getDateTime().compareTo(rhs.getDateTime());
    }
}
