/*
 * Reads strings from the default shared preferences of the context RUtils.getContext gives at call
 * time; nothing here writes them.
 */
package cymezo.dorletor.general;

import android.preference.PreferenceManager;

/**
 * Reads the app's shared preferences.
 */
public class ShareManager {

	/**
	 * The string stored under key, or null where none is.
	 */
	public static String getString(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RUtils.getContext()).getString(key, null);
	}
}
