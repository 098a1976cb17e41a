/*
 * One gradient color at an angle in degrees; toPositions divides the angle by 360.
 */
package net.talvezo.watchface.render.dial.color;

public class ColorStop {
    public int color;
    public float position;
	
	public ColorStop(int color, float position) {
        this.color = color;
        this.position = position;
	}

}
