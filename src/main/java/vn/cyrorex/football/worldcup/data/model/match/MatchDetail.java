/*
 * Full record of one match: the schedule fields plus both squads and the event lists. toString
 * builds a multi-line debug dump of everything, and the player lookups map a player id to a name
 * within one side's squad. A lookup returns null when that side, its lineup or the id is absent,
 * and the first player with a matching id wins.
 */
package vn.cyrorex.football.worldcup.data.model.match;

import vn.cyrorex.football.worldcup.data.model.MatchScore;

public class MatchDetail {
  public int id;
  public int fifaId;
  public String dateTime;
  public int team1Id;
  public int team2Id;
  public int groupId;
  public String venue;
  public MatchScore halfTimeScore;
  public MatchScore finalScore;

  public boolean detailsAvailable;

  public TeamPlayers team1;
  public TeamPlayers team2;
  public MatchEvents events;

  @Override
  public String toString() {
    String res = "Match " + id + ": \n";
    res += "fifaId: " + fifaId;
    res += ", dateTime: " + dateTime;
    res += ", team1Id: " + team1Id;
    res += ", team2Id: " + team2Id;
    res += ", groupId: " + groupId;
    res += ", venue: " + venue;
    res += ", halfTimeScore: " + halfTimeScore;
    res += ", finalScore: " + finalScore;
    res += ", detailsAvailable: " + detailsAvailable + "\n";

    res += "team1: " + team1 + "\n";
    res += "team2: " + team2 + "\n";
    res += "events: " + events + "\n";
    return res;
  }

  public String findTeam1Player(int playerId) {
    return findPlayer(playerId, team1);
  }

  public String findTeam2Player(int playerId) {
    return findPlayer(playerId, team2);
  }

  // Searches the lineup first, then the substitutes.
  private String findPlayer(int playerId, TeamPlayers team) {
    // A missing lineup ends the search at once, so the substitutes are not checked in that case
    // even if they exist.
    if (team == null || team.lineup == null) {
      return null;
    }

    for (TeamPlayer item : team.lineup) {
      if (item.id == playerId) {
        return item.name;
      }
    }

    if (team.substitutes != null) {
      for (TeamPlayer item : team.substitutes) {
        if (item.id == playerId) {
          return item.name;
        }
      }
    }
    // Null also covers an id found in neither list, so callers must be ready for it.
    return null;
  }
}
