/*
 * Playable item built from either a live channel or an on-demand asset. Both are flattened to a
 * title, an icon link and a list of named VideoStream entries, and the result can be passed
 * between Android components as a Parcelable. Sources with no usable link are skipped, so streams
 * may be empty, but every constructor sets it to a list.
 */
package vn.cyrorex.football.worldcup.data.model.worldcuptv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Video implements Parcelable {
  public String title;
  private String icon_url;
  public ArrayList<VideoStream> streams;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(icon_url);
    dest.writeTypedList(streams);
  }

  public static final Creator<Video> CREATOR = new Creator<Video>() {
    @Override
    public Video createFromParcel(Parcel in) {
      return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
      return new Video[size];
    }
  };

  public Video(LiveChannel channel) {
    title = channel.name;
    icon_url = channel.getImageUrl();
    streams = new ArrayList<>();

    // The channel's SMIL link, when present, goes first under a fixed label, ahead of the links
    // from the individual streams.
    String url = channel.getSmilUrl();
    if (url != null) {
      streams.add(new VideoStream("Server 0", url));
    }

    if (channel.streams != null) {
      for (LiveStream stream : channel.streams) {
        url = stream.getUrl();
        if (url != null) {
          streams.add(new VideoStream(stream.name, url));
        }
      }
    }
  }

  public Video(VodAsset vod) {
    title = vod.name;
    icon_url = vod.getImageUrl();
    streams = new ArrayList<>();
    if (vod.episodes != null) {
      for (VodEpisode eps : vod.episodes) {
        String url = eps.getUrl();
        if (url != null) {
          streams.add(new VideoStream(eps.name, url));
        }
      }
    }
  }

  /**
   * Fields must be read in the same order writeToParcel writes them: title, then icon, then the
   * stream list.
   */
  private Video(Parcel in) {
    streams = new ArrayList<>();
    title = in.readString();
    icon_url = in.readString();
    in.readTypedList(streams, VideoStream.CREATOR);
  }
}
