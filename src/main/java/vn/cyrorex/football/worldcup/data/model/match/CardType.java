/*
 * The three card kinds, each carrying a string equal to its constant name.
 */
package vn.cyrorex.football.worldcup.data.model.match;

public enum CardType {
  RED("RED"),
  YELLOW("YELLOW"),
  YELLOW2RED("YELLOW2RED");

  private String type;

  CardType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
