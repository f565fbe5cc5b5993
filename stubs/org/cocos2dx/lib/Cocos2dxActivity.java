// Stand-in for Cocos2d-x's Cocos2dxActivity: the game engine is not rebuilt here. It only keeps the
// running game activity, which getContext() hands to the app's Java side.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
