/*
 * Wraps a Context's Resources to fetch string resources, applying the given arguments as format
 * arguments.
 */
package net.talvezo.aw.resources;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {

	private Context context;
	private Resources resources;

	public ResourceHelper(Context context) {
		this.context = context;
		
		resources = context.getResources();
	}

	public String getString(int resId, Object... args) {
		return resources.getString(resId, args);
	}
}
