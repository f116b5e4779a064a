/*
 * Static helpers that read resources and display metrics from whatever context was handed to
 * Utils, which getContext returns at call time.
 */
package cymezo.dorletor.general;

import android.content.Context;

import zygame.utils.Utils;

/**
 * Resource and screen look-ups in the activity that the app runs in.
 */
public class RUtils {

	/**
	 * The activity the app runs in: the one the ad framework hands its plug-ins.
	 */
	public static Context getContext() {
		return Utils.getContext();
	}
	
	/**
	 * The id of the resource of that type ("id", "layout") and name in the app's package, or 0.
	 */
	public static int getIdByName(Context context, String type, String name) {
		// getIdentifier takes the name before the type, the reverse of this method's parameters;
		// getIdByName(ctx, "id", "imageView2") finds R.id.imageView2.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
	
	/**
	 * The screen width in pixels.
	 */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
