/*
 * Result of DrawableResolver.resolve: slot index plus enabled and highlighted flags, both false
 * initially.
 */
package net.talvezo.watchface.complication;

public class SlotState {
    public int index;
    public boolean enabled = false;
    public boolean highlighted = false;
}
