/*
 * Looks up resource strings through the context given at construction, filling in the optional
 * format arguments as String.format does.
 */
package net.talvezo.aw.watchface;

import android.content.Context;
import android.content.res.Resources;

public class ResourceStringProvider {
    private Context context;
    private Resources resources;
    public ResourceStringProvider(Context context) {
        this.context = context;
        this.resources = this.context.getResources();
    }

    public String getString(int id, Object... args) {
        return resources.getString(id, args);
    }
}
