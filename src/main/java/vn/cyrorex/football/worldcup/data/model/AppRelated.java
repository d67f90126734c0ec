/*
 * Plain data holder describing a related app: its package, name, short and long descriptions, icon
 * and link.
 */
package vn.cyrorex.football.worldcup.data.model;

public class AppRelated {
  public String package_name;
  public String name;
  public String short_description;
  public String description;
  public String icon;
  public String url;
}
