/*
 * Pairs a reading with a flag saying whether it is valid; OrientationPayload writes a value only
 * when its flag is set.
 */
package net.talvezo.aw.any_notification.orientation.gps;

public class EnabledValue {
    public Object value;
    public boolean enabled;

    public EnabledValue(Object val, boolean enabled) {
        this.value = val;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "[" + "val=" + value + ", enabled=" + enabled + "]";
    }

}
