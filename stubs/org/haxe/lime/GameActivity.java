package org.haxe.lime;

import android.app.Activity;

/**
 * Stand-in for the Lime engine's activity, which runs the Haxe game: here a plain Activity.
 */
public class GameActivity extends Activity {
}
