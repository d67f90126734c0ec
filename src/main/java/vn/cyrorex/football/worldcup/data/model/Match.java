/*
 * Schedule entry for one match, holding raw fields plus helpers that turn them into display text.
 * The dateTime string is parsed as ISO-8601 without milliseconds on every call, so a value that
 * carries milliseconds or lacks an offset makes Joda throw. Team names prefer the symbolic
 * placeholder over a TournamentData lookup by id. Flag ids come from the application's shared
 * tournament data only once its availability flag is set.
 */
package vn.cyrorex.football.worldcup.data.model;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.data.TournamentData;

public class Match {
  public int id;
  public int fifaId;
  public String name;
  public String dateTime;
  public int team1Id;
  public int team2Id;
  public String symbolicTeam1;
  public String symbolicTeam2;
  public int groupId;
  public String venue;
  public MatchScore halfTimeScore;
  public MatchScore finalScore;

  public boolean detailsAvailable;

  public DateTime getDateTime() {
    DateTimeFormatter parser = ISODateTimeFormat.dateTimeNoMillis();
    return parser.parseDateTime(dateTime);
  }

  public String getDateTimeStr() {
    DateTimeFormatter parser = ISODateTimeFormat.dateTimeNoMillis();
    DateTime date = parser.parseDateTime(dateTime);
    // Shifts to UTC+7 before formatting, so 2018-06-14T15:00:00Z is shown as 14/06/2018 22:00.
    return date.withZone(DateTimeZone.forID("+07:00")).toString("dd/MM/YYYY HH:mm");
  }

  public String getTeam1Name(TournamentData db) {
    return (symbolicTeam1 != null) ? symbolicTeam1 : db.getTeamName(team1Id);
  }

  public String getTeam2Name(TournamentData db) {
    return (symbolicTeam2 != null) ? symbolicTeam2 : db.getTeamName(team2Id);
  }

  public String getFinalTimeScore() {
    // With no recorded score the fixed placeholder text is returned instead of numbers.
    return (finalScore != null) ? finalScore.team1 + " - " + finalScore.team2 : "- : -";
  }

  public String getHalfTimeScore() {
    return (halfTimeScore != null) ? halfTimeScore.team1 + " - " + halfTimeScore.team2 : "- : -";
  }

  public int getTeam1FlagId(Context ctx) {
    int flagId;
    if (MyApplication.isTournamentDataAvailable) {
      Team team = MyApplication.mData.findTeamById(team1Id);
      flagId = TournamentData.getTeamFlagId(team);
    } else {
      // Without tournament data every team gets the generic ball drawable, looked up by name in
      // this app's package.
      flagId = ctx.getResources().getIdentifier("f_ball", "drawable", ctx.getPackageName());
    }
    return flagId;
  }

  public int getTeam2FlagId(Context ctx) {
    int flagId;
    if (MyApplication.isTournamentDataAvailable) {
      Team team = MyApplication.mData.findTeamById(team2Id);
      flagId = TournamentData.getTeamFlagId(team);
    } else {
      flagId = ctx.getResources().getIdentifier("f_ball", "drawable", ctx.getPackageName());
    }
    return flagId;
  }
}
