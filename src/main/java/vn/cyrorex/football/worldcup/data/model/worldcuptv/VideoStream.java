/*
 * Parcelable so a Video holding its streams can travel in an Intent extra, as MediaPlayerActivity
 * reads it. Writing and reading must keep the same field order.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable stream of a Video: its display name and its plain URL.
 */
public class VideoStream implements Parcelable {
  public String name;
  public String url;

  public VideoStream(String name, String url) {
    this.name = name;
    this.url = url;
  }

  /**
   * Reads name then url, the order writeToParcel wrote them.
   */
  private VideoStream(Parcel in) {
    name = in.readString();
    url = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(url);
  }

  /**
   * Android's parceling looks this field up by name to rebuild streams.
   */
  public static final Creator<VideoStream> CREATOR = new Creator<VideoStream>() {
    @Override
    public VideoStream createFromParcel(Parcel in) {
      return new VideoStream(in);
    }

    @Override
    public VideoStream[] newArray(int size) {
      return new VideoStream[size];
    }
  };
}
