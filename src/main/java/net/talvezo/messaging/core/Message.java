package net.talvezo.messaging.core;

/**
 * A message carried between the two devices.
 */
public interface Message {

    /**
     * Lets a receiver tell kinds apart before casting.
     */
    MessageType getType();
}
