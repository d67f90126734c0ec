/*
 * Holds a parsed list of match details and builds the request URL for one match: the id goes into
 * a small JSON query, which is URL-encoded and appended as the q parameter, so id 7 gives
 * {"matches": [{"fifaId":7}]} before encoding; toString prints just "Matches: " when the list is
 * null.
 */
package vn.cyrorex.football.worldcup.data;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.data.model.match.MatchDetail;
import vn.cyrorex.football.worldcup.helper.UrlUtils;

public class MatchData {
	private static final String TAG = MatchData.class.getSimpleName();

	public static final String MATCH_URL = "https://jalvasco.com:443/service/footballcup2014/1.1/getMatches";
	public static final String CHAMPIONS_LEAGE_MATCH_URL = "https://jalvasco.com:443/service/championsleague2013-14/1.1/getMatches";

	public ArrayList<MatchDetail> matches;

	public static final String getMatchUrl(int match_fifa_id) {
		String urlParameters = "{\"matches\": [{\"fifaId\":"+match_fifa_id+"}]}";
		return MatchData.MATCH_URL + "?q=" + UrlUtils.urlEncode(urlParameters);
	}

	public String toString() {
		String res = "Matches: ";
		if (matches!=null) {
			for (MatchDetail m:matches) {
				res += m.toString();
			}
		}
		return res;
	}
}
