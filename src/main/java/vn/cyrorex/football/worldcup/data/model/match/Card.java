/*
 * Card shown to one player at a match time, with a debug string naming its type.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class Card extends MatchEventBase {
  public int playerId;
  public CardType type;

  @Override
  public String toString() {
    return "playerId: " + playerId + ", type: " + type.getType() + ", time: " + time;
  }
}
