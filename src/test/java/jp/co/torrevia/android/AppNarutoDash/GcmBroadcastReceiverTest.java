/*
 * Checks under Robolectric what the app's receiver does with a GCM receive broadcast. Each test
 * passes extras to push, which delivers the broadcast and returns the notification posted under id
 * 1, or null if there is none. An ordinary message posts a notification that opens PRJ_025 with
 * the message in MESS. Send errors, deleted messages and empty pushes post nothing.
 */
package jp.co.torrevia.android.AppNarutoDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The receive intent is addressed to this package by its category, and the extras carry the
     * whole payload.
     */
    private Notification push(Bundle extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtras(extras);
        app.sendBroadcast(intent);
        // The broadcast is only queued, so idling the main looper runs the receiver before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This is null when nothing was posted under id 1, which the empty cases rely on.
        return shadowOf(manager).getNotification(1);
    }

    private static Bundle message(String message, String key2) {
        Bundle extras = new Bundle();
        extras.putString("message", message);
        extras.putString("key2", key2);
        return extras;
    }

    @Test
    public void pushMessagePostsNotificationThatOpensTheGame() {
        Notification n = push(message("hello", "[A twenty char text!]"));

        assertEquals(app.getString(R.string.app_name),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is key2 without its brackets, 19 characters, but the ticker holds only 18 and
        // drops the final "!".
        assertEquals("A twenty char text!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("A twenty char text", n.tickerText.toString());
        assertEquals(R.drawable.icon, n.icon);
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PRJ_025.class.getName(), opened.getComponent().getClassName());
        assertEquals("hello", opened.getStringExtra("MESS"));
    }

    @Test
    public void withoutKey2TextAndTickerAreTheMessage() {
        Notification n = push(message("hello", null));

        assertEquals("hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("hello", n.tickerText.toString());
    }

    @Test
    public void sendErrorDeletedAndEmptyMessagesPostNothing() {
        // The GoogleCloudMessaging stub returns the message_type extra as the type, or gcm when it
        // is absent, so each of these extras selects a branch that posts nothing.
        for (String type : new String[] {"send_error", "deleted_messages"}) {
            Bundle extras = message("hello", "[text]");
            extras.putString("message_type", type);
            assertNull(type, push(extras));
        }
        // With no extras the type is still gcm, yet no message means no notification.
        assertNull(push(new Bundle()));
    }
}
