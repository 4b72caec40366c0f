package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's CocosActivity: the activity that would host the game's
 * JavaScript. Here it is a plain Activity; AppActivity's lifecycle overrides reach Activity.
 */
public class CocosActivity extends Activity {
}
