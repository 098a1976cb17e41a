/*
 * Drawable resource ids; CalendarRenderer.setImageSet decodes the day and night ones.
 */
package net.talvezo.e.a.face;

public class IconSet {

    public int coloredDayResId;
    public int dayResId;
    public int coloredNightResId;
    public int nightResId;
    public int extraResId;

}
