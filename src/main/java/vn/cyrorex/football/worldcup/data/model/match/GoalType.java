/*
 * The three goal kinds, each carrying a string equal to its constant name.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public enum GoalType {
  GOAL("GOAL"),
  OWN_GOAL("OWN_GOAL"),
  PENALTY("PENALTY");

  private String type;

  GoalType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
