/*
 * Live TV channel whose image and SMIL links are stored encrypted and are decrypted through the
 * application's mCrypt on every getter call, so the application instance must be ready first.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.MyApplication;

public class LiveChannel {
  public String id;
  public String name;
  public String description;
  private String image_url;
  private String smil_url;
  public ArrayList<LiveStream> streams;

  public String getImageUrl() {
    // A null or empty image link is returned unchanged, while getSmilUrl returns null in that
    // case.
    return (image_url != null && image_url.length() > 0) ?
        MyApplication.getInstance().mCrypt.decrypt(image_url) : image_url;
  }

  public String getSmilUrl() {
    return (smil_url != null && smil_url.length() > 0) ?
        MyApplication.getInstance().mCrypt.decrypt(smil_url) : null;
  }
}
