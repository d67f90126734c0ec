/*
 * One squad member with id, name and shirt number, printable for debugging.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class TeamPlayer {
  public int id;
  public String name;
  public int bibNumber;

  @Override
  public String toString() {
    return "id: " + id + ", bibNumber: " + bibNumber + ", name: " + name;
  }
}
