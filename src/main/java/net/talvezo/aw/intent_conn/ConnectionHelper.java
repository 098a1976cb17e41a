/*
 * Client side of an intent relay. connect builds a message client wired to the dispatcher's
 * session, and the send methods serialize an Intent to a string and send it under a broadcast or
 * start-activity command. The client exists only between connect and disconnect.
 */
package net.talvezo.aw.intent_conn;

import android.content.Context;
import android.content.Intent;

import net.talvezo.messaging.core.MessageClient;
import net.talvezo.parse.IntentSerializer;

public class ConnectionHelper {
    private static final String TAG = ConnectionHelper.class.getSimpleName();

    private Context context;
    private MessageClient connection;
    private final IntentSerializer encoder = new IntentSerializer();
    private final ConnectionDispatcher dispatcher = new ConnectionDispatcher();
    
    public ConnectionHelper(Context context) {
        this.context = context;
    }

    public void connect() {
        // Repeated calls keep the existing client; a new one is made only after disconnect.
        if (connection == null) {
            connection = new MessageClient(context);
            connection.setListener(dispatcher.getCallback());
            connection.connect();
        }
    }
    
    public void sendBroadcast(Intent intent) {
        String encode = encoder.serializeIntent(intent);
        // Before connect or after disconnect, connection is null and this call throws.
        connection.send("NET.TALVEZO.INTENT_CONN.SEND_BROADCAST", encode, new BroadcastCallback(this));
    }
    
    /**
     * Needs connect first, like sendBroadcast.
     */
    public void startActivity(Intent intent) {
        String encode = encoder.serializeIntent(intent);
        connection.send("NET.TALVEZO.INTENT_CONN.START_ACTIVITY", encode, new StartActivityCallback(this));
    }

    public void setListener(IntentConnListener callback) {
        dispatcher.setListener(callback);
    }
    
    public boolean isConnected() {
        // Returns false when there is no client, and otherwise the client's own state.
        return connection != null ? connection.isConnected() : false;
    }
    
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    } 
    
}
