/*
 * Plain data holder naming a round together with its stage and substage.
 */
package vn.cyrorex.football.worldcup.data.model;

public class Round {
  public int id;
  public String uniqueNameWithinSubstage;
  public String name;
  public String substage;
  public String stage;
}
