/*
 * Application subclass that stores the application context statically in onCreate and offers
 * static helpers. startGUIDThread fetches the advertising ID on a background thread; callers poll
 * isGUIDThreadEnd and then read getGUID. The context must be set before that thread runs, because
 * it reads it through getAppContext. onCreate starts the SmartBeat session before storing the
 * context.
 */
package jp.co.torrevia.android.AppNarutoDash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.smrtbeat.SmartBeat;

import java.io.IOException;
import java.util.UUID;

public class MyApp extends Application{
    private static Context context;
    /**
     * Both fields are volatile, so values written by the fetch thread are seen by callers on other
     * threads.
     */
    private static volatile AdvertisingIdClient.Info adInfo = null;
	private static volatile boolean guid_thread_end = false;
    public static Context getAppContext(){
        return MyApp.context;
    }
    /**
     * Returns an empty string, not null, while the fetch is pending and also after it has failed.
     */
    public static String getGUID(){
    	if(adInfo != null)
    		return adInfo.getId();
    	return "";
    }
    public static String getUUID(){
    	// A fresh random value on every call; nothing stores it.
    	return UUID.randomUUID().toString();
    }
    public static boolean isGUIDThreadEnd(){
    	return guid_thread_end;
    }
	public static void startGUIDThread(){
		Thread t = new Thread(new Runnable() {
		  @Override
		  public void run() {
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getAppContext());
				Log.d("DEBUG","AndroidAdID : "+adInfo.getId());
			} catch (IOException e) {
                Log.e("GetGUID", "IOE:" + e.toString());
			} catch (GooglePlayServicesNotAvailableException e) {
                Log.e("GetGUID", "GPSNAE:" + e.toString());
			} catch (IllegalStateException e) {
                Log.e("GetGUID", "ISE:" + e.toString());
			} catch (GooglePlayServicesRepairableException e) {
                Log.e("GetGUID", "GPSRE:" + e.toString());
			} catch (NoClassDefFoundError e) {
                Log.e("GetGUID", "NCDFE:" + e.toString());
			} catch (Exception e) {
                Log.e("GetGUID", "E:" + e.toString());
            } 
			// This is set after success and after any caught failure, so true does not mean an id
			// is available.
			guid_thread_end = true;
		  }
		});
		t.start();
	}
    
    public MyApp() {
        super();
    }
    @Override
    public void onCreate() {
        SmartBeat.initAndStartSession(this, "YOUR_SMARTBEAT_API_KEY");
        MyApp.context = getApplicationContext();
    }
}
