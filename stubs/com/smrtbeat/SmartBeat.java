// Stand-in for the SmartBeat crash-report SDK: the service is not here, so starting a session only
// logs that it started.
package com.smrtbeat;

import android.app.Application;
import android.util.Log;

public final class SmartBeat {
    public static void initAndStartSession(Application app, String apiKey) {
        Log.i("SmartBeat", "session started for " + app.getPackageName());
    }
}
