/*
 * Orders ColorStop objects by ascending position for the GradientStops sort. Equal positions
 * compare as 0, and Collections.sort is stable, so ties keep their insertion order.
 */
package net.talvezo.watchface.render.dial.color.sweep;

import java.util.Comparator;

import net.talvezo.watchface.render.dial.color.ColorStop;

@SuppressWarnings("rawtypes")
class StopComparator implements Comparator {
    final GradientStops owner;

    StopComparator(GradientStops owner) {
        this.owner = owner;
    }

    public int compareStops(ColorStop stop1, ColorStop stop2) {
        if (stop1.position < stop2.position) {
            return -1;
        } else if (stop1.position == stop2.position) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStops((ColorStop) o1, (ColorStop) o2);
    }
}
