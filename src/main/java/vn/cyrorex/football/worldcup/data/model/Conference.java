/*
 * Plain data holder pairing a conference id with its name.
 */
package vn.cyrorex.football.worldcup.data.model;

public class Conference {
  public int id;
  public String name;
}
