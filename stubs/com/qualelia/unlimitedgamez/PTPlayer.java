// Stand-in for the game engine's native player activity: the engine is not part of this project.
// ActivityHTML hands over to it when the web flow asks for the native game; here it only opens.
package com.qualelia.unlimitedgamez;

import android.app.Activity;

public class PTPlayer extends Activity {
}
