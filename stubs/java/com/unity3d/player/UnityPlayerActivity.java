// Stand-in for Unity's UnityPlayerActivity: a plain Activity; the engine itself is not run here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
