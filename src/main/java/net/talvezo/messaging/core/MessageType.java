/*
 * Kinds of message the device link carries; TEXT is the only one.
 */
package net.talvezo.messaging.core;

public enum MessageType {
    TEXT
}
