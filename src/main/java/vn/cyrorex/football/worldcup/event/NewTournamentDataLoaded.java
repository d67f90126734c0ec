/*
 * Empty marker event; the fragments here rebuild their lists from tournament data when it arrives.
 */
package vn.cyrorex.football.worldcup.event;

public class NewTournamentDataLoaded {
}
