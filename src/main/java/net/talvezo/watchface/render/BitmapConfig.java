/*
 * Shared bitmap format: 32-bit ARGB, eight bits per channel.
 */
package net.talvezo.watchface.render;

import android.graphics.Bitmap;

public class BitmapConfig {
	public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

}
