/*
 * Uses String.compareTo, which compares UTF-16 code units, so it is case-sensitive and ignores
 * locale: a title starting with Đ sorts after every title starting with A to Z.
 */
package vn.cyrorex.football.worldcup.adapter.comparator;

import java.util.Comparator;

import vn.cyrorex.football.worldcup.adapter.ExpandMatchByTeamListAdapter;

/**
 * Orders team groups by their title.
 */
public class MatchesByTeamNameComparator implements Comparator<ExpandMatchByTeamListAdapter.MatchesByTeam> {
    @Override
    public int compare(ExpandMatchByTeamListAdapter.MatchesByTeam lhs, ExpandMatchByTeamListAdapter.MatchesByTeam rhs) {
        return lhs.title.compareTo(rhs.title);
    }
}
