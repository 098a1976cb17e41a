/*
 * Immutable message of a command name and a payload. Its type is always TEXT, and both fields are
 * only read after the constructor sets them.
 */
package net.talvezo.messaging.core;

/**
 * A command with a text payload.
 */
public class TextMessage implements Message {

    private final String command;
    /**
     * Held as Object, so the constructor accepts any value, null included.
     */
    private final Object payload;

    public TextMessage(String command, Object payload) {
        this.command = command;
        this.payload = payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.TEXT;
    }

    public String getCommand() {
        return command;
    }

    public Object getPayload() {
        return payload;
    }
}
