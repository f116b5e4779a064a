/*
 * Classifies the display by the aspect ratio of its real size, the same in either orientation.
 */
package lib.core.libadpan;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Tells a full-screen (taller than 16:9) device from others.
 */
public class IsComprehensiveScreen {

    /**
     * True when the display's long side over its short side is above 16:9, e.g. 2160x1080 but not
     * 1920x1080.
     */
    public static boolean isAllScreenDevice(Context context) {
        // getRealMetrics fills these with the whole display, system bars included, so the ratio is
        // that of the full panel.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Cross-multiplying keeps the test in integers; exactly 16:9 is false, as 1920*9 = 17280
        // equals 1080*16.
        return longSide * 9 > shortSide * 16;
    }
}
