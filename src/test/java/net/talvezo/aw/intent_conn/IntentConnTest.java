/*
 * Runs the intent connection over the device link under Robolectric. Each test first calls
 * connect(), which registers a local receiver for the test action and then connects a new
 * IntentConnManager with a listener that counts established and lost connections. Broadcasts and
 * activity starts sent through the manager, and replies from IntentConnService, arrive locally
 * once the main looper is idled. Taking the link down stops sending and is reported to the
 * listener, and bringing it up again reports a new connection.
 */
package net.talvezo.aw.intent_conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import net.talvezo.messaging.link.DeviceLink;
import net.talvezo.timezone_util.ui.TimeZoneSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentConnTest {

    /**
     * The same action is sent and registered for, so the receiver in connect() collects what the
     * tests send.
     */
    private static final String ACTION = "net.talvezo.test.PING";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents the local receiver saw, in arrival order; tests read it only after idling the main
     * looper, where delivery runs.
     */
    private final List<Intent> received = new ArrayList<Intent>();
    /**
     * Counted by the listener: connect() alone makes established 1, and each bringUp adds one
     * more.
     */
    private int established;
    private int lost;

    private final IntentConnListener listener = new IntentConnListener() {
        @Override
        public void onIntent(IntentTarget target, Intent intent) {
        }

        @Override
        public void onConnectionLost() {
            lost++;
        }

        @Override
        public void onConnectionEstablished() {
            established++;
        }
    };

    /**
     * Registers the receiver before connecting, so nothing sent after connect() can be missed;
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the app.
     */
    private IntentConnManager connect() {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        IntentConnManager manager = new IntentConnManager(app);
        manager.connect(listener);
        return manager;
    }

    @Test
    public void sentBroadcastArrivesAsLocalBroadcastWithItsExtras() {
        IntentConnManager manager = connect();
        assertEquals(1, established);

        assertTrue(manager.sendBroadcast(new Intent(ACTION).putExtra("text", "hi").putExtra("count", 3)));
        // Delivery is posted to the main looper, so received stays empty until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("hi", received.get(0).getStringExtra("text"));
        assertEquals(3, received.get(0).getIntExtra("count", 0));
    }

    @Test
    public void sentActivityStartStartsThatActivity() {
        Intent start = new Intent(app, TimeZoneSelectorActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("CURRENT_TIME_ZONE_ID", "Asia/Tokyo");
        assertTrue(connect().startActivity(start));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TimeZoneSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Asia/Tokyo", started.getStringExtra("CURRENT_TIME_ZONE_ID"));
    }

    @Test
    public void replyComesBackAsBroadcast() {
        // Called here for the receiver it registers; replies are collected in received.
        connect();
        IntentConnService service = Robolectric.setupService(IntentConnService.class);
        service.reply(new Intent(ACTION).putExtra("text", "pong"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("pong", received.get(0).getStringExtra("text"));

        // With the link down the second reply never reaches the receiver, so the count stays at 1.
        DeviceLink.get(app).takeDown();
        service.reply(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void whileLinkIsDownNothingIsSentAndListenerHearsLoss() {
        IntentConnManager manager = connect();
        DeviceLink.get(app).takeDown();
        // Taking the link down reports the loss to the listener once and makes sending return
        // false.
        assertEquals(1, lost);
        assertFalse(manager.sendBroadcast(new Intent(ACTION)));
        // The receiving side hears the loss too and says so in a broadcast.
        assertEquals("net.talvezo.aw.watchface.protocol.INTENT_CONN_ON_CONNECTION_LOST_ACTION",
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        DeviceLink.get(app).bringUp();
        // One connection from connect() plus one from bringUp gives 2, and sending works again.
        assertEquals(2, established);
        assertTrue(manager.sendBroadcast(new Intent(ACTION)));
    }
}
