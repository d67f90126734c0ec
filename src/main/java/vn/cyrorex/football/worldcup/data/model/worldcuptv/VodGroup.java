/*
 * Named and typed group of on-demand assets with a stated count.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import java.util.ArrayList;

public class VodGroup {
  public String group_id;
  public String group_name;
  public String group_type;
  public int vod_count;
  public ArrayList<VodAsset> vods;
}
