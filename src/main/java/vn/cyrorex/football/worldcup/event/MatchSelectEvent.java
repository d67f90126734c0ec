/*
 * Carries one Match in a public field, set once by the constructor.
 */
package vn.cyrorex.football.worldcup.event;

import vn.cyrorex.football.worldcup.data.model.Match;

public class MatchSelectEvent {
	public Match match;
	public MatchSelectEvent(Match _match){
		match = _match;
	}
}
