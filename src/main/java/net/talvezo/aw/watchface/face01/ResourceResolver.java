/*
 * Reads string and integer resources for the settings store: strings through ResourceHelper,
 * integers straight from the context's Resources.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;

import net.talvezo.aw.resources.ResourceHelper;

/**
 * Reads the store's keys and default values from the app's resources.
 */
public class ResourceResolver {
    private final Context context;
    private final ResourceHelper strings;

    public ResourceResolver(final Context context) {
        this.context = context;
        this.strings = new ResourceHelper(context);
    }

    public String getString(final int id) {
        return strings.getString(id);
    }

    /**
     * Throws Resources.NotFoundException when the id names no integer resource.
     */
    public int getInteger(final int id) {
        return context.getResources().getInteger(id);
    }
}
