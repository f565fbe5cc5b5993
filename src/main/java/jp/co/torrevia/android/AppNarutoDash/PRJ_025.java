/*
 * Game activity: the engine's onCreate stores it as the running context, then MyApp's GUID thread
 * starts.
 */
package jp.co.torrevia.android.AppNarutoDash;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PRJ_025 extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.startGUIDThread();
    }
}
