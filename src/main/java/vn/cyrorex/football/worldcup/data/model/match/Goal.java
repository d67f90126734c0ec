/*
 * Goal scored by one player at a match time, with its kind and a debug string.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class Goal extends MatchEventBase {
  public int playerId;
  public GoalType type;

  @Override
  public String toString() {
    return "playerId: " + playerId + ", type: " + type.getType() + ", time: " + time;
  }
}
