/*
 * Keeps color stops at angles in degrees and turns them into the parallel color and 0-to-1
 * position arrays a sweep gradient takes. Both conversions first make sure a stop sits at exactly
 * 0, adding opaque black there if none does.
 */
package net.talvezo.watchface.render.dial.color.sweep;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.talvezo.watchface.render.dial.ColorArrayConverter;
import net.talvezo.watchface.render.dial.color.ColorStop;

public class GradientStops {
    private List stops = new ArrayList();
    private final ColorArrayConverter converter;

	public GradientStops() {
		converter = new ColorArrayConverter();
	}

	/**
	 * Sorting happens only when this base stop is added; otherwise the order stays as inserted,
	 * since addStop never sorts.
	 */
	private void ensureBaseStop() {
		ColorStop zeroStop = findZeroStop();
		if (zeroStop == null) {
			final ColorStop baseStop = new ColorStop(Color.parseColor("#ff000000"), 0);
			stops.add(baseStop);
			sortStops();
		}
	}
	
	private ColorStop findZeroStop() {
		final int len = stops.size();
		ColorStop stop;
		ColorStop result = null;
		for (int i = 0; i < len; i++) {
			stop = (ColorStop) stops.get(i);
			if (stop.position == 0) {
				result = stop;
				break;
			}
		}
		return result;
	}

	private void sortStops() {
		Collections.sort(stops, new StopComparator(this));
	}

	public void addStop(ColorStop stop) {
		stops.add(stop);
	}

	public int[] toColors(final boolean isReverse) {
		// ensureBaseStop changes the list, so toColors and toPositions, called in either order,
		// see the same stops and return arrays of equal length.
		ensureBaseStop();

		final List models = new ArrayList();
		ColorStop stop;
		for (Iterator it = stops.iterator(); it.hasNext();) {
			stop = (ColorStop) it.next();
			models.add(Integer.valueOf(stop.color));
		}
		if(isReverse){
			Collections.reverse(models);
		}
		return converter.toIntArray(models);
	}

	public float[] toPositions(final boolean isReverse) {
		ensureBaseStop();

		final List models = new ArrayList();
		ColorStop stop;
		float pos;
		for (Iterator it = stops.iterator(); it.hasNext();) {
			stop = (ColorStop) it.next();
			pos = stop.position;
			if(isReverse){
				// Reversal mirrors each angle and then flips the list, so positions still ascend:
				// stops at 0, 90 and 360 become 0, 270 and 360, or 0, 0.75 and 1, with the colors
				// flipped to match.
				pos = 360 - pos;
			}
			models.add(Float.valueOf(pos / 360));
		}
		if(isReverse){
			Collections.reverse(models);
		}
		return converter.toFloatArray(models);
	}


}
