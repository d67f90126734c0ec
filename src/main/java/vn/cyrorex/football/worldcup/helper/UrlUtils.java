/*
 * Builds URL pieces: it percent-encodes text as UTF-8 form data and forms a Google Play details
 * link for a package name.
 */
package vn.cyrorex.football.worldcup.helper;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

	private static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
	private static String URL_ENCODING_CHARSET = "UTF-8";

	public static String urlEncode(String text) {
		// An empty string is returned if the charset is rejected. URLEncoder uses form encoding,
		// so "a b" becomes "a+b".
		String result = "";
		try {
			result = URLEncoder.encode(text, URL_ENCODING_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static Uri getGooglePlayUri(String packageName) {
		return Uri.parse(GOOGLE_PLAY + packageName);
	}
}
