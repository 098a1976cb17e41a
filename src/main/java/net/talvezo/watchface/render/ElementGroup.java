/*
 * Collects complication layers that FaceRenderer draws in insertion order, adding the group's
 * offsets to the x and y it passes for each layer. The setters return the group for chaining,
 * addLayer drops null, and getLayers hands out the live list itself.
 */
package net.talvezo.watchface.render;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.watchface.complication.ComplicationBase;

public class ElementGroup {
	private final List layers = new ArrayList();
	private int offsetX;
	private int offsetY;
	
	public ElementGroup setOffsetX(int x) {
		offsetX = x;
		return this;
	}

	public ElementGroup setOffsetY(int y) {
		offsetY = y;
		return this;
	}

	public void addLayer(ComplicationBase layer) {
		if (layer != null) {
			layers.add(layer);
		}
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getOffsetY() {
		return offsetY;
	}

	public List getLayers() {
		return layers;
	}

}
