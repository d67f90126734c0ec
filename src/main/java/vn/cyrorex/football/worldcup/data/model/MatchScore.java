/*
 * Goal counts for the two sides, rendered as text such as "2 - 1".
 */
package vn.cyrorex.football.worldcup.data.model;

public class MatchScore {
  public int team1;
  public int team2;

  @Override
  public String toString() {
    return team1 + " - " + team2;
  }
}
