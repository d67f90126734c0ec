/*
 * Common base for goals, cards and substitutions, giving each event its match time.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class MatchEventBase {
  public MatchTime time;
}
