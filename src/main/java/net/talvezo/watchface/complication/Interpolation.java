/*
 * Two animation kinds; animationType in ImageComplicationConfig defaults to ROTATION.
 */
package net.talvezo.watchface.complication;

public enum Interpolation {
	ROTATION,LINEAR;
}
