/*
 * Arguments are reversed in each compare to sort descending. Example: two teams on 4 points with
 * goal differences +2 and +1 put the +2 team first; a full tie returns 0.
 */
package vn.cyrorex.football.worldcup.adapter.comparator;

import java.util.Comparator;

import vn.cyrorex.football.worldcup.data.model.TeamAssignment;

/**
 * Standings order, best first: points, then goal difference, then goals for.
 */
public class TeamAssignmentComparator implements Comparator<TeamAssignment> {
    @Override
    public int compare(TeamAssignment lhs, TeamAssignment rhs) {
        if (lhs.points != rhs.points) {
            return Integer.compare(rhs.points, lhs.points);
        }
        if (lhs.getGoalDiff() != rhs.getGoalDiff()) {
            return Integer.compare(rhs.getGoalDiff(), lhs.getGoalDiff());
        }
        return Integer.compare(rhs.goalsFor, lhs.goalsFor);
    }
}
