package net.talvezo.messaging.core;

/**
 * Hears the messages from the peer device and the state of the link to it.
 */
public interface MessageListener {

    /**
     * Also heard at connect when the link is already up.
     */
    void onConnectionEstablished();

    void onMessage(Message message);

    void onConnectionLost();
}
