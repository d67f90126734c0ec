/*
 * Plain data holder for a group, tied to its round by roundId.
 */
package vn.cyrorex.football.worldcup.data.model;

public class Group {
  public int id;
  public String name;
  public int roundId;
}
