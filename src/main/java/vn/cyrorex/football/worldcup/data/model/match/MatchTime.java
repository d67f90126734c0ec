/*
 * Event minute with stoppage time; added starts at -1 and getMinute counts only positive values,
 * so minute 45 with 2 added gives 47.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public class MatchTime {
  public int minute;
  public int added = -1;

  @Override
  public String toString() {
    return "minute: " + minute + ", added: " + added;
  }

  public int getMinute() {
    int min = minute;
    if (added > 0) {
      min += added;
    }
    return min;
  }
}
