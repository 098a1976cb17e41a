/*
 * Mutable holder that FaceRenderer fills with canvas, color mode and position before each
 * PUT_CANVAS layer's onEvent call.
 */
package net.talvezo.watchface.render;

import android.graphics.Canvas;

public class RenderParams {
	public Canvas canvas;
	public ColorMode colorMode;
	public int x;
	public int y;
}
