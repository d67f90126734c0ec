package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import vn.cyrorex.football.worldcup.MyApplication;

public class VodEpisode {
  public String name;
  public String description;
  public String image_url;
  public String url;

  // Plain http/rtmp/rtsp links are returned as they are; anything else is decrypted.
  public String getUrl() {
    // Null or empty gives null. The "http" prefix check also covers "https".
    if (url != null && url.length() > 0) {
      return (!url.startsWith("http") && !url.startsWith("rtmp") && !url.startsWith("rtsp")) ?
          MyApplication.getInstance().mCrypt.decrypt(url) : url;
    }
    return null;
  }
}
