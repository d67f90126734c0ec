/*
 * Plain data holder for an app version record with a message and a link.
 */
package vn.cyrorex.football.worldcup.data.model;

public class AppVersion {
  public String package_name;
  public String version;
  public String message;
  public String url;
}
