package jp.co.torrevia.android.AppNarutoDash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as the README says: Robolectric creates MyApp and the launcher
 * activity that the manifest names, then this prints the advertising ID once its lookup is over.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void awaitGUIDThreadEnd() throws InterruptedException {
        for (int i = 0; i < 500 && !MyApp.isGUIDThreadEnd(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void start() throws Exception {
        launch();
        awaitGUIDThreadEnd();
        System.out.println("Advertising ID: " + MyApp.getGUID());
    }
}
