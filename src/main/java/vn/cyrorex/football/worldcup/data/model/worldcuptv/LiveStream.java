/*
 * Named stream whose link is stored encrypted; getUrl decrypts it through the application's mCrypt
 * and gives null for a null or empty link.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import vn.cyrorex.football.worldcup.MyApplication;

public class LiveStream {
  public String id;
  public String name;
  private String url;

  public String getUrl() {
    return (url != null && url.length() > 0) ?
        MyApplication.getInstance().mCrypt.decrypt(url) : null;
  }
}
