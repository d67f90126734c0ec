/*
 * Converts a length in density-independent pixels to device pixels using the context's display
 * metrics, and truncates any fraction when casting to int.
 */
package vn.cyrorex.football.worldcup.helper;

import android.content.Context;
import android.util.TypedValue;

public class DimenHelper {

    public static int dipToPixel(Context ctx, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, ctx.getResources().getDisplayMetrics());
    }

}
