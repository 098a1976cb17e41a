/*
 * Decides, per draw call, whether an element is drawn.
 */
package net.talvezo.weather.canvas;

public interface VisibilityCondition {
    boolean shouldShow(CanvasElement element);
}
