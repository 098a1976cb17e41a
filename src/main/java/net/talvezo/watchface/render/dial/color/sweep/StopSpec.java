/*
 * One pending stop: a hex color string and its angle in degrees.
 */
package net.talvezo.watchface.render.dial.color.sweep;

class StopSpec {
	public float position;
	public String hexColor;
	final RingGradientBuilder owner;
	StopSpec(RingGradientBuilder owner){
		this.owner = owner;
	}
}
