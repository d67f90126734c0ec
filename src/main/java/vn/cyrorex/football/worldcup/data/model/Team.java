/*
 * Plain data holder for a team linked to a conference id.
 */
package vn.cyrorex.football.worldcup.data.model;

public class Team {
  public int id;
  public String name;
  public int conferenceId;
}
