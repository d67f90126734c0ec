/*
 * Substitution event recording which player came on and which went off, with a debug string.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class Substitution extends MatchEventBase {
  public int playerInId;
  public int playerOutId;

  @Override
  public String toString() {
    return "playerInId: " + playerInId + ", playerOutId: " + playerOutId + ", time: " + time;
  }
}
