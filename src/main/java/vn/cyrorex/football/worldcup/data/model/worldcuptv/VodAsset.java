/*
 * On-demand video asset with its episodes; getImageUrl returns the small image link exactly as
 * stored, without decryption.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import java.util.ArrayList;

public class VodAsset {
  public String id;
  public String name;
  public String description;
  public String big_image_url;
  public String small_image_url;
  public String release;
  public String duration;
  public ArrayList<VodEpisode> episodes;

  public String getImageUrl() {
    return small_image_url;
  }
}
