/*
 * Named group of live channels together with a stated channel count.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import java.util.ArrayList;

public class LiveGroup {
  public String group_id;
  public String group_name;
  public int channel_count;
  public ArrayList<LiveChannel> channels;
}
