/*
 * Scales sizes from a 1080 x 1920 design grid to real pixels, converts sp to pixels and formats
 * the current time; all methods are static and keep no state.
 */
package ralneRex.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Layout and date helpers. Sizes are given on a 1080 x 1920 design grid and scaled to the real
 * pixel size passed in.
 */
public class Utility {

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;

    /**
     * designPx of the 1920-high design grid on a screen (or view) heightPx high.
     */
    public static float getAbsoluteHeight(int heightPx, int designPx) {
        // Example: heightPx 2400 and designPx 100 give 2400 * 100 / 1920 = 125.0. The product is
        // computed in int first, so it is exact only while it fits in an int.
        return heightPx * designPx / DESIGN_HEIGHT;
    }

    /**
     * designPx of the 1080-wide design grid on a screen (or view) widthPx wide.
     */
    public static float getAbsoluteWidth(int widthPx, int designPx) {
        return widthPx * designPx / DESIGN_WIDTH;
    }

    public static float spToPx(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The current local time as "yyyy-MM-dd HH:mm", the format of the chat models'
     * formattedMessageDate.
     */
    public static String getCurrentDateTimeFormat() {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
