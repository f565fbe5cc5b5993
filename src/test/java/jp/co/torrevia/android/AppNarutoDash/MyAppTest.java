/*
 * Checks MyApp's advertising ID lookup. Before launch the GUID is empty and its thread has not
 * ended. Launching the manifest's launcher activity, PRJ_025, starts the lookup, and once it ends
 * the GUID matches AdvertisingIdClient's ID.
 */
package jp.co.torrevia.android.AppNarutoDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void launcherStartsTheAdvertisingIdLookup() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertFalse(MyApp.isGUIDThreadEnd());
        assertEquals("", MyApp.getGUID());

        assertTrue(Start.launch() instanceof PRJ_025);
        // This polls at most 500 times at 10 ms, about five seconds, and returns even if the
        // thread is still running, so a timeout shows up in the next assertion.
        Start.awaitGUIDThreadEnd();

        assertTrue(MyApp.isGUIDThreadEnd());
        // The stub keeps its first random ID, so this second call returns the one MyApp fetched.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(MyApp.getAppContext()).getId(),
                MyApp.getGUID());
        assertFalse(MyApp.getGUID().isEmpty());
    }

    @Test
    public void eachUUIDIsNew() {
        assertNotEquals(MyApp.getUUID(), MyApp.getUUID());
    }
}
