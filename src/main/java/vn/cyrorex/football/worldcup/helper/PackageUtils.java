/*
 * Reads this app's own version code from the package manager. It returns 0 if the lookup throws
 * NameNotFoundException.
 */
package vn.cyrorex.football.worldcup.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static final int getVersionCode(Context ctx) {
        int versionCode = 0;
 		try {
			PackageInfo pInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        return versionCode;
 	}

}
