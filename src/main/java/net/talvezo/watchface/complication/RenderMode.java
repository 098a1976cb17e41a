/*
 * Two render modes; ComplicationBase reports GET_BITMAP by default through getRenderMode.
 */
package net.talvezo.watchface.complication;

public enum RenderMode {

	GET_BITMAP,PUT_CANVAS;
}
