package net.talvezo.messaging.core;

import android.content.Context;

import net.talvezo.messaging.link.DeviceLink;

/**
 * Sends messages over the device link to the peer's MessageEndpoint. Its listener hears when the
 * link is up (at connect, or later when it comes up) and when it is lost. Usable from any thread.
 */
public class MessageClient {

    private final Context context;
    private MessageListener listener;
    private DeviceLink link;

    public MessageClient(Context context) {
        this.context = context;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches only once: calling again while linked does nothing, and a listener set afterwards
     * is not attached.
     */
    public void connect() {
        if (link == null) {
            link = DeviceLink.get(context);
            link.attach(listener);
        }
    }

    public boolean isConnected() {
        return link != null && link.isUp();
    }

    public void send(String command, String payload, SendCallback callback) {
        TextMessage message = new TextMessage(command, payload);
        // With no link the callback still runs, with false.
        boolean sent = link != null && link.send(message);
        callback.onResult(sent, message);
    }

    /**
     * Detaches whatever listener is set now, so change the listener only while disconnected.
     */
    public void disconnect() {
        if (link != null) {
            link.detach(listener);
            link = null;
        }
    }
}
