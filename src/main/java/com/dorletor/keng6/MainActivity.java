/*
 * Declares the app's activity with no code of its own; everything comes from Lime's GameActivity.
 */
package com.dorletor.keng6;

import org.haxe.lime.GameActivity;

public class MainActivity extends GameActivity {
}
