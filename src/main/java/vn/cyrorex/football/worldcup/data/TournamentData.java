/*
 * Holds a parsed tournament snapshot of conferences, rounds, groups, teams, team standings and
 * matches, and answers lookups over it by linear scans of those lists, linking records through id
 * fields: groups point to rounds, standings and matches point to groups, and matches point to two
 * teams. Name helpers turn rounds, groups and teams into Vietnamese display labels, falling back
 * to the raw name or the id as text when nothing matches. The query methods treat a null entities
 * object or a null list as empty, while toString and the name formatters expect their inputs to be
 * present. getTournamentUrl builds the request for the snapshot, sending the client's current
 * version inside a JSON query.
 */
package vn.cyrorex.football.worldcup.data;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.model.Conference;
import vn.cyrorex.football.worldcup.data.model.Group;
import vn.cyrorex.football.worldcup.data.model.Match;
import vn.cyrorex.football.worldcup.data.model.Round;
import vn.cyrorex.football.worldcup.data.model.Team;
import vn.cyrorex.football.worldcup.data.model.TeamAssignment;
import vn.cyrorex.football.worldcup.helper.UrlUtils;

public class TournamentData {
	private static final String TAG = TournamentData.class.getSimpleName();

	public static final String TOURNAMENT_URL = "https://jalvasco.com/service/footballcup2014/1.1/getTournamentProperEntities";
	public static final String CHAMPIONS_LEAGE_TOURNAMENT_URL = "https://jalvasco.com:443/service/championsleague2013-14/1.1/getTournamentProperEntities";

	/**
	 * The version string is placed into the JSON as given, and the whole query is then URL-encoded
	 * into the q parameter; the platform field is always "g".
	 */
	public static final String getTournamentUrl(String currentVersion) {
		String urlParameters = "{\"clientDeploymentId\":{\"platform\":\"g\",\"version\":\""+currentVersion+"\"}}";
		return TournamentData.TOURNAMENT_URL + "?q=" + UrlUtils.urlEncode(urlParameters);
	}

	/**
	 * Container for the snapshot's version and its six record lists; the query methods below skip
	 * any list that is null.
	 */
	public static class RootEntity {
		public String version;

		public ArrayList<Conference> conferences;
		public ArrayList<Round> rounds;
		public ArrayList<Group> groups;
		public ArrayList<Team> teams;
		public ArrayList<TeamAssignment> teamAssignments;
		public ArrayList<Match> matches;
	}

	public RootEntity entities;

	/**
	 * Needs entities and all six lists to be non-null, since every loop iterates without a check;
	 * each record becomes one line with its fields joined by " - ".
	 */
	public String toString() {
		String res = "Version: " + entities.version + "\n";
		res += "Conference: \n";
		for (Conference conf:entities.conferences) {
			res += conf.id + " - " +conf.name + "\n";
		}
		res += "Round: \n";
		for (Round r:entities.rounds) {
			res += r.id + " - " +r.name+" - "+r.stage+" - " +r.substage+" - " +r.uniqueNameWithinSubstage + "\n";
		}
		res += "Group: \n";
		for (Group r:entities.groups) {
			res += r.id + " - " +r.name+" - "+r.roundId + "\n";
		}
		res += "Team: \n";
		for (Team r:entities.teams) {
			res += r.id + " - " +r.name+" - "+r.conferenceId + "\n";
		}
		res += "TeamAssignment: \n";
		for (TeamAssignment r:entities.teamAssignments) {
			res += r.id + " - " +r.teamId+" - "+r.groupId+" - " +r.rankingPosition+" - " 
				+ r.played + " - " + r.won +  " - " + r.draw + " - " + r.lost  + " - " 
				+r.goalsFor+" - " +r.goalsAgainst+" - " +r.points + "\n";
		}
		res += "Match: \n";
		for (Match r:entities.matches) {
			res += r.id + " - "+ r.name + " - " +r.dateTime+" - " +r.team1Id+" - " 
				+r.team2Id + " - " + r.groupId + " - " + r.venue 
				+ " - " + r.detailsAvailable+ "\n";
		}		
		return res;
	}

	/**
	 * Returns every round after index 0, in list order, so rounds [R1, R2, R3] give [R2, R3]; with
	 * fewer than two rounds the result is empty.
	 */
	public ArrayList<Round> getNextRounds(){
		ArrayList<Round> list = new ArrayList<Round>();
		if (entities!=null && entities.rounds!=null && entities.rounds.size()>1) {
			for(int i=1;i<entities.rounds.size();i++) {
				list.add(entities.rounds.get(i));
			}
		}
		return list;
	}
	
	/**
	 * Keeps the groups whose roundId equals r.id, in list order; r is only read when groups are
	 * present, and then it must be non-null.
	 */
	public ArrayList<Group> getRoundGroups(Round r){
		ArrayList<Group> list = new ArrayList<Group>();
		if (entities!=null && entities.groups!=null) {
			for(Group g:entities.groups) {
				if (g.roundId == r.id) {
					list.add(g);
				}
			}
		}
		return list;
	}

	/**
	 * Treats the round at index 0 as the first round; with no rounds it returns an empty list
	 * instead of reaching get(0).
	 */
	public ArrayList<Group> get1stRoundGroups(){
		return (entities!=null && entities.rounds!=null && entities.rounds.size()>0)?
				getRoundGroups(entities.rounds.get(0)) : new ArrayList<Group>();
	}

	public ArrayList<Match> getGroupMatches(Group g){
		ArrayList<Match> list = new ArrayList<Match>();
		if (entities!=null && entities.matches!=null) {
			for(Match m:entities.matches) {
				if (m.groupId == g.id) {
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * An unknown group id gives an empty list rather than null, so callers can iterate the result
	 * directly.
	 */
	public ArrayList<Match> getGroupMatches(int gid){
		Group g = findGroupById(gid);
		return (g==null)?new ArrayList<Match>(): getGroupMatches(g);
	}

	/**
	 * Concatenates the match lists group by group, so the result is ordered by group order first
	 * and then by position in the match list.
	 */
	public ArrayList<Match> getRoundMatches(Round r){
		ArrayList<Match> list = new ArrayList<Match>();
		for(Group g:getRoundGroups(r)) {
			list.addAll(getGroupMatches(g));
		}
		return list;
	}
	
	public ArrayList<Match> getRoundMatches(int rid){
		Round r = findRoundById(rid);
		return (r==null)?new ArrayList<Match>(): getRoundMatches(r);
	}
	/**
	 * A match is included when the team plays on either side; each match is added at most once
	 * because both checks sit in one condition.
	 */
	public ArrayList<Match> getTeamMatches(Team t){
		ArrayList<Match> list = new ArrayList<Match>();
		if (entities!=null && entities.matches!=null) {
			for(Match m:entities.matches) {
				if (m.team1Id == t.id || m.team2Id == t.id) {
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * Falls back to the id as text when no round has it, so an unknown 12 becomes "12".
	 */
	public String getRoundName(int rid) {
		Round r = findRoundById(rid);
		return (r == null)? (rid+""): getRoundName(r);
	}
	
	/**
	 * The checks run in order and the first hit wins; this matters because names like "semi-final"
	 * and "quarter-final" also contain "final", so testing "semi" and "quarter" first keeps them
	 * from being labelled "Chung kết". Matching is case-insensitive, and a name that contains none
	 * of the five keys is returned unchanged. r and its name must be non-null.
	 */
	public String getRoundName(Round r) {
		return  r.name.toLowerCase().contains("semi")?"Bán kết":
			(r.name.toLowerCase().contains("quarter")?"Tứ kết":
			(r.name.toLowerCase().contains("final")?"Chung kết":
			(r.name.toLowerCase().contains("16")?"Vòng 1/8":
			(r.name.toLowerCase().contains("third")?"Tranh giải 3":		// Vòng phân Hạng 3
			r.name)))); 
	}
	
	/**
	 * Returns the input unchanged; no parsing or time-zone conversion happens here.
	 */
	public CharSequence getLocalDate(String dateTime) {
		return dateTime;
	}
	/**
	 * Names of one or two characters, such as "A", become "Bảng A"; names containing "single" in
	 * any case are replaced by the label of the group's round, looked up through roundId; any
	 * other name passes through as is.
	 */
	public String getGroupName(Group g) {
		return (g.name.length()<=2)?"Bảng "+g.name:
			(g.name.toLowerCase().contains("single")?getRoundName(g.roundId):g.name);
	}
	
	/**
	 * Returns the first group with a matching id, or null when none matches or the data is
	 * missing; the other find methods follow the same pattern for their own lists.
	 */
	public Group findGroupById(int gid) {
		if (entities!=null && entities.groups!=null) {
			for(Group g:entities.groups) {
				if (g.id == gid) {
					return g;
				}
			}
		}
		return null;
	}

	public Round findRoundById(int rid) {
		if (entities!=null && entities.rounds!=null) {
			for(Round m:entities.rounds) {
				if (m.id == rid) {
					return m;
				}
			}
		}
		return null;
	}
	
	public Team findTeamById(int rid) {
		if (entities!=null && entities.teams!=null) {
			for(Team m:entities.teams) {
				if (m.id == rid) {
					return m;
				}
			}
		}
		return null;
	}
	
	public Match findMatchById(int rid)
	{
		if (entities!=null && entities.matches!=null) {
			for(Match m:entities.matches) {
				if (m.id == rid) {
					return m;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Falls back to the id as text when no group has it, otherwise formats the group through
	 * getGroupName(Group).
	 */
	public String getGroupName(int gid) {
		Group g = findGroupById(gid);
		return (g==null)?(gid+""):getGroupName(g);
	}
	/**
	 * Falls back to the id as text when no team has it, otherwise uses the static mapping below.
	 */
	public String getTeamName(int tid) {
		Team t = findTeamById(tid);
		return (t==null)?tid+"":getTeamName(t);
	}
	
	/**
	 * Static, so it works on a Team without a loaded snapshot; t and its name must be non-null.
	 * Each key is tested with nameMatch, so the API name only has to contain the key: a longer
	 * name that includes "Borussia Dortmund" is shortened to exactly that, and "Korea Republic"
	 * maps to "Hàn Quốc". The first matching branch wins, and a name that matches no key is
	 * returned as given.
	 */
	public static String getTeamName(Team t) {
		String teamName = t.name;
		if (nameMatch(teamName, "Borussia Dortmund")) {
			teamName = "Borussia Dortmund";
		} else if (nameMatch(teamName, "Ivory Coast")) {
			teamName = "Bờ Biển Ngà";
		} else if (nameMatch(teamName, "Korea Republic")) {
			teamName = "Hàn Quốc";
		} else if (nameMatch(teamName, "Australia")) {
			teamName = "Úc";
		} else if (nameMatch(teamName, "Japan")) {
			teamName = "Nhật Bản";
		} else if (nameMatch(teamName, "Belgium")) {
			teamName = "Bỉ";
		} else if (nameMatch(teamName, "Italy")) {
			teamName = "Ý";
		} else if (nameMatch(teamName, "Germany")) {
			teamName = "Đức";
		} else if (nameMatch(teamName, "Netherlands")) {
			teamName = "Hà Lan";
		} else if (nameMatch(teamName, "Switzerland")) {
			teamName = "Thụy Sỹ";
		} else if (nameMatch(teamName, "Russia")) {
			teamName = "Nga";
		} else if (nameMatch(teamName, "Portugal")) {
			teamName = "Bồ Đào Nha";
		} else if (nameMatch(teamName, "Bosnia and Herzegovina")) {
			teamName = "Bosnia - Herzegovina";
		} else if (nameMatch(teamName, "Greece")) {
			teamName = "Hy Lạp";
		} else if (nameMatch(teamName, "England")) {
			teamName = "Anh";
		} else if (nameMatch(teamName, "Spain")) {
			teamName = "Tây Ban Nha";
		} else if (nameMatch(teamName, "France")) {
			teamName = "Pháp";
		} else if (nameMatch(teamName, "USA")) {
			teamName = "Mỹ";
		}

		return teamName;
	}

	/**
	 * Returns the generic ball drawable for a null team or for a name that matches no key;
	 * otherwise the first matching branch wins. Several keys are fragments of the full club names,
	 * such as "tico de Madrid" or "benhavn", and these still match because nameMatch is a
	 * substring test.
	 */
	public static int getTeamFlagId(Team t) {
		int flag = R.drawable.f_ball;
		if (t != null) {
			String teamName = t.name;
			if (nameMatch(teamName, "Manchester City")) {
				flag = R.drawable.f_manchester_city_fc;
			} else if (nameMatch(teamName, "Barcelona")) {
				flag = R.drawable.f_fc_barcelona;
			} else if (nameMatch(teamName, "Bayer 04 Leverkusen")) {
				flag = R.drawable.f_bayer_04_leverkusen;
			} else if (nameMatch(teamName, "Paris Saint-Germain")) {
				flag = R.drawable.f_paris_saint_germain;
			} else if (nameMatch(teamName, "Arsenal FC")) {
				flag = R.drawable.f_arsenal_fc;
			} else if (nameMatch(teamName, "FC Bayern M")) {
				flag = R.drawable.f_fc_bayern_munchen;
			} else if (nameMatch(teamName, "AC Milan")) {
				flag = R.drawable.f_ac_milan;
			} else if (nameMatch(teamName, "tico de Madrid")) {
				flag = R.drawable.f_club_atletico_de_madrid;
			} else if (nameMatch(teamName, "FC Zenit")) {
				flag = R.drawable.f_fc_zenit;
			} else if (nameMatch(teamName, "Borussia Dortmund")) {
				flag = R.drawable.f_borussia_dortmund;
			} else if (nameMatch(teamName, "Olympiacos FC")) {
				flag = R.drawable.f_olympiacos_fc;
			} else if (nameMatch(teamName, "Manchester United")) {
				flag = R.drawable.f_manchester_united_fc;
			} else if (nameMatch(teamName, "Chelsea")) {
				flag = R.drawable.f_chelsea_fc;
			} else if (nameMatch(teamName, "FC Schalke 04")) {
				flag = R.drawable.f_fc_schalke_04;
			} else if (nameMatch(teamName, "Real Madrid")) {
				flag = R.drawable.f_real_madrid_cf;
			} else if (nameMatch(teamName, "Shakhtar Donetsk")) {
				flag = R.drawable.f_fc_shakhtar_donetsk;
			} else if (nameMatch(teamName, "Real Sociedad de F")) {
				flag = R.drawable.f_real_sociedad_de_futbol;
			} else if (nameMatch(teamName, "Juventus")) {
				flag = R.drawable.f_juventus;
			} else if (nameMatch(teamName, "benhavn")) {
				flag = R.drawable.f_fc_kobenhavn;
			} else if (nameMatch(teamName, "SL Benfica")) {
				flag = R.drawable.f_sl_benfica;
			} else if (nameMatch(teamName, "RSC Anderlecht")) {
				flag = R.drawable.f_rsc_anderlecht;
			} else if (nameMatch(teamName, "FC Viktoria Pl")) {
				flag = R.drawable.f_fc_viktoria_plzen;
			} else if (nameMatch(teamName, "PFC CSKA Moskva")) {
				flag = R.drawable.f_pfc_cska_moskva;
			} else if (nameMatch(teamName, "FC Basel 1893")) {
				flag = R.drawable.f_fc_basel_1893;
			} else if (nameMatch(teamName, "FC Steaua Bucure")) {
				flag = R.drawable.f_fc_steaua_bucuresti;
			} else if (nameMatch(teamName, "SSC Napoli")) {
				flag = R.drawable.f_ssc_napoli;
			} else if (nameMatch(teamName, "Olympique de Marseille")) {
				flag = R.drawable.f_olympique_de_marseille;
			} else if (nameMatch(teamName, "FC Porto")) {
				flag = R.drawable.f_fc_porto;
			} else if (nameMatch(teamName, "FK Austria Wien")) {
				flag = R.drawable.f_fk_austria_wien;
			} else if (nameMatch(teamName, "AFC Ajax")) {
				flag = R.drawable.f_afc_ajax;
			} else if (nameMatch(teamName, "Celtic FC")) {
				flag = R.drawable.f_celtic_fc;
			} else if (nameMatch(teamName, "Galatasaray")) {
				flag = R.drawable.f_galatasaray_as;
			} else if (nameMatch(teamName, "Ivory Coast")) {
				flag = R.drawable.f_cote_divoire;
			} else if (nameMatch(teamName, "Ghana")) {
				flag = R.drawable.f_ghana;
			} else if (nameMatch(teamName, "Nigeria")) {
				flag = R.drawable.f_nigeria;
			} else if (nameMatch(teamName, "Algeria")) {
				flag = R.drawable.f_algeria;
			} else if (nameMatch(teamName, "Cameroon")) {
				flag = R.drawable.f_cameroon;
			} else if (nameMatch(teamName, "Korea Republic")) {
				flag = R.drawable.f_korea_republic;
			} else if (nameMatch(teamName, "Iran")) {
				flag = R.drawable.f_iran;
			} else if (nameMatch(teamName, "Australia")) {
				flag = R.drawable.f_australia;
			} else if (nameMatch(teamName, "Japan")) {
				flag = R.drawable.f_japan;
			} else if (nameMatch(teamName, "Belgium")) {
				flag = R.drawable.f_belgium;
			} else if (nameMatch(teamName, "Croatia")) {
				flag = R.drawable.f_croatia;
			} else if (nameMatch(teamName, "Italy")) {
				flag = R.drawable.f_italy;
			} else if (nameMatch(teamName, "Germany")) {
				flag = R.drawable.f_germany;
			} else if (nameMatch(teamName, "Netherlands")) {
				flag = R.drawable.f_netherlands;
			} else if (nameMatch(teamName, "Switzerland")) {
				flag = R.drawable.f_switzerland;
			} else if (nameMatch(teamName, "Russia")) {
				flag = R.drawable.f_russia;
			} else if (nameMatch(teamName, "Portugal")) {
				flag = R.drawable.f_portugal;
			} else if (nameMatch(teamName, "Bosnia and Herzegovina")) {
				flag = R.drawable.f_bosnia_herzegovina;
			} else if (nameMatch(teamName, "Greece")) {
				flag = R.drawable.f_greece;
			} else if (nameMatch(teamName, "England")) {
				flag = R.drawable.f_england;
			} else if (nameMatch(teamName, "Spain")) {
				flag = R.drawable.f_spain;
			} else if (nameMatch(teamName, "France")) {
				flag = R.drawable.f_france;
			} else if (nameMatch(teamName, "Honduras")) {
				flag = R.drawable.f_honduras;
			} else if (nameMatch(teamName, "USA")) {
				flag = R.drawable.f_usa;
			} else if (nameMatch(teamName, "Costa Rica")) {
				flag = R.drawable.f_costa_rica;
			} else if (nameMatch(teamName, "Mexico")) {
				flag = R.drawable.f_mexico;
			} else if (nameMatch(teamName, "Uruguay")) {
				flag = R.drawable.f_uruguay;
			} else if (nameMatch(teamName, "Argentina")) {
				flag = R.drawable.f_argentina;
			} else if (nameMatch(teamName, "Colombia")) {
				flag = R.drawable.f_colombia;
			} else if (nameMatch(teamName, "Chile")) {
				flag = R.drawable.f_chile;
			} else if (nameMatch(teamName, "Ecuador")) {
				flag = R.drawable.f_ecuador;
			} else if (nameMatch(teamName, "Brazil")) {
				flag = R.drawable.f_brazil;
			}
		}
		return flag;
	}

	/**
	 * Lowercases both strings and removes spaces before the substring test, so "KoreaRepublic" and
	 * "korea republic" both match the key "Korea Republic"; name must be non-null.
	 */
	private static boolean nameMatch(String name, String string) {
		return name.toLowerCase().replace(" ", "").contains(string.toLowerCase().replace(" ", ""));
	}
	
	/**
	 * Returns the standing rows whose groupId equals g.id, in list order; g must be non-null when
	 * standings are present.
	 */
	public ArrayList<TeamAssignment> getGroupTeamAssignments(Group g){
		ArrayList<TeamAssignment> list = new ArrayList<TeamAssignment>();
		if (entities!=null && entities.teamAssignments!=null) {
			for(TeamAssignment ta:entities.teamAssignments) {
				if (ta.groupId == g.id) {
					list.add(ta);
				}
			}
		}
		return list;
	}
}
