/*
 * Creates its own ColorArrayConverter per instance, next to an initially empty stop list.
 */
package net.talvezo.watchface.render.dial.color;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.watchface.render.dial.ColorArrayConverter;

public class ColorWheelData {
	private List stops = new ArrayList();
	private final ColorArrayConverter converter;

	public ColorWheelData() {
		converter = new ColorArrayConverter();
	}
}
