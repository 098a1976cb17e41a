package net.talvezo.messaging.core;

/**
 * Told whether a message was handed to the link; data is the message sent.
 */
public interface SendCallback {

    /**
     * success is false when there is no link or the link refused the message.
     */
    void onResult(boolean success, Object data);
}
