/*
 * One side's squad split into starting lineup and substitutes; toString lists each player under
 * its heading and prints both headings even when a list is null.
 */
package vn.cyrorex.football.worldcup.data.model.match;

import java.util.ArrayList;

public class TeamPlayers {
  public ArrayList<TeamPlayer> lineup;
  public ArrayList<TeamPlayer> substitutes;

  @Override
  public String toString() {
    String res = "** Lineup: \n";
    if (lineup != null) {
      for (TeamPlayer item : lineup) {
        res += item + "\n";
      }
    }
    res += "** Substitutes: \n";
    if (substitutes != null) {
      for (TeamPlayer item : substitutes) {
        res += item + "\n";
      }
    }
    return res;
  }
}
