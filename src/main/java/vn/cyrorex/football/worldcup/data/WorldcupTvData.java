/*
 * Holds the parsed response of a TV data service: an app version record, a list of related apps,
 * and a TV section with video-on-demand groups and live channel groups. getApiUrl builds the
 * request URL from the running app's package name and version code. toString walks the nested
 * groups, assets, episodes, channels and streams and prints them with indentation.
 */
package vn.cyrorex.football.worldcup.data;

import android.content.Context;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.data.model.AppRelated;
import vn.cyrorex.football.worldcup.data.model.AppVersion;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveChannel;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveGroup;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.LiveStream;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodAsset;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodEpisode;
import vn.cyrorex.football.worldcup.data.model.worldcuptv.VodGroup;
import vn.cyrorex.football.worldcup.helper.PackageUtils;

public class WorldcupTvData {
	private static final String TAG = WorldcupTvData.class.getSimpleName();

	public static final String API_URL = "https://tvdata.example/wc/get-data";

	public static final int API_VERSION = 2;
	
	
	/**
	 * A non-static inner class, so each instance belongs to an enclosing WorldcupTvData; vod and
	 * live are the two group trees that toString prints.
	 */
	public class WorldcupTV {
		public String version;
		public ArrayList<VodGroup> vod;
		public ArrayList<LiveGroup> live;
	}
	public AppVersion version;
	public ArrayList<AppRelated> related_apps;
	public WorldcupTV wc_tv;
	


	/**
	 * The values are appended without encoding. Android package names hold only letters, digits,
	 * underscores and dots, and versionCode is numeric. An example result is
	 * "...get-data?packageName=vn.cyrorex.football.worldcup&versionCode=12".
	 */
	public static final String getApiUrl(Context ctx) {
		 String appParameters = "?packageName="+ctx.getPackageName()+"&versionCode="+PackageUtils.getVersionCode(ctx);
		 return WorldcupTvData.API_URL  + appParameters;
	}
	/**
	 * A null related_apps is skipped, but wc_tv, its vod and live lists and every nested list must
	 * be non-null because they are iterated without checks. The related_apps list is first printed
	 * once through its own toString, and then each app is printed on its own line.
	 */
	public String toString() {
		String res = "Version: " + wc_tv.version + "\n";
		res += "Related_app: "+ related_apps +"\n";
		if (related_apps!=null)
		for(AppRelated a: related_apps){
			res += "App: "+a.name + " - " +a.url + " - " + a.icon+"\n";
		}
		res += "Vod: \n";
		for (VodGroup vodGr:wc_tv.vod) {
			res += "Group: "+ vodGr.group_name + " - "+vodGr.vod_count+ " vods\n";
			for (VodAsset vod:vodGr.vods) {
				res+= "  "+ vod.name + " - " + vod.big_image_url + " - "+vod.small_image_url+": \n";
				for(VodEpisode eps: vod.episodes) {
					res+= "      "+ eps.name + " - "+eps.url+ "\n";
				}
			}
		}
		res += "Live: \n";
		for (LiveGroup liveGr:wc_tv.live) {
			res += "Group: "+ liveGr.group_name + " - "+liveGr.channel_count+ " channels\n";
			for (LiveChannel liveCh:liveGr.channels) {
				res+= "  "+ liveCh.name + " - " + liveCh.getImageUrl() + ": \n";
				for(LiveStream liveStr: liveCh.streams) {
					res+= "      "+ liveStr.name + " - "+ liveStr.getUrl()+ "\n";
				}
			}
		}
		return res;
	}
}
