/*
 * Receives GCM broadcasts and, for ordinary data messages, posts a status-bar notification that
 * opens PRJ_025. Send-error and deleted messages are only logged. The notification text comes from
 * the "message" extra unless "key2" supplies a body, which is trimmed as shown below. Every
 * notification uses id 1, so a new one replaces the one already shown.
 */
package jp.co.torrevia.android.AppNarutoDash;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	String TAG = "GcmBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
    	String messageType = gcm.getMessageType(intent);
    	
    	Log.i(TAG, "onReceive()");        
        // An intent with no extras is only logged, and its message type is never checked.
        if (!intent.getExtras().isEmpty()) {
        	String msg = intent.getStringExtra("message");
        	  if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)) {
        	        Log.d(TAG, "MESSAGE_TYPE_SEND_ERROR：" + msg);
        	    } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_DELETED)) {
        	        Log.d(TAG, "MESSAGE_TYPE_DELETED：" + msg);
        	    } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE)) {
        	    	String msg2 = intent.getStringExtra("key2");
        	    	String text = msg;
        	    	String ticker = msg;
        	    	// "key2" carries the text wrapped in one character on each side; the ticker is cut to 18 characters
        	    	if(msg2!=null && msg2.length()>2){
        	    		// Example: "[Hello]" (7 chars) becomes "Hello", used for both text and
        	    		// ticker; a key2 of 22 chars gives a 20-char text and an 18-char ticker.
        	    		msg2 = msg2.substring(1,msg2.length()-1);
        	    		text = msg2;
        	    		if(msg2.length()>18) msg2 = msg2.substring(0,18);
        	    		ticker = msg2;
        	    	}
        	
            Resources resources = context.getResources();
            String appName = resources.getString(R.string.app_name);
            Notification n = new Notification();
            n.icon = R.drawable.icon;
            n.tickerText = ticker;
            // Auto-cancel removes the notification once the user taps it.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            
            Intent i = new Intent(context, PRJ_025.class);

            // The activity gets the raw "message" extra under MESS, not the key2 body shown in the
            // notification.
            i.putExtra("MESS", msg);
            
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its MESS extra
            // is replaced by the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            n.setLatestEventInfo(context, appName, text, contentIntent);
            
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, n);
        	    	
	        }
        } else {
            Log.d(TAG, "MESSAGE IS EMPTY");
        }
        
    }
}
