package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity, which cannot be had here: a plain Activity, so that
 * the game shell's own code runs. The native game itself is not rebuilt.
 */
public class Cocos2dxActivity extends Activity {
}
