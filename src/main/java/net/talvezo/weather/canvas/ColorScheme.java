/*
 * Color strings: text and highlight for color mode, back and outline otherwise.
 */
package net.talvezo.weather.canvas;

public class ColorScheme
{
    public String textColor = "#FFFF0000";
    public String highlightColor = "#20FF0000";
    public String backColor = "#FFFFFFFF";
    public String outlineColor = "#20FF0000";
}
