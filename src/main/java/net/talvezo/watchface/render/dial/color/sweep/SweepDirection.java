/*
 * Clockwise keeps the start angle and stop order; anticlockwise negates the angle and reverses the
 * stops.
 */
package net.talvezo.watchface.render.dial.color.sweep;

public enum SweepDirection {
	CLOCKWISE_RIGHT_TURN, ANTI_CLOCKWISE_LEFT_TURN
}
