/*
 * A team's standing row within a group; goal difference is goals for minus goals against, so 5 for
 * and 2 against gives 3.
 */
package vn.cyrorex.football.worldcup.data.model;

public class TeamAssignment {
  public int id;
  public int groupId;
  public int teamId;
  public int won;
  public int draw;
  public int lost;
  public int played;
  public int points;
  public int goalsAgainst;
  public int goalsFor;
  public int rankingPosition;

  public int getGoalDiff() {
    return goalsFor - goalsAgainst;
  }
}
