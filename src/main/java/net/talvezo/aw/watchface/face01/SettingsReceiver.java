package net.talvezo.aw.watchface.face01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the watch stored new settings for this package (ACTION_UPDATE_SETTINGS with the
 * package in extra "package_name").
 */
public abstract class SettingsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Calling equals on the constant makes a null action fail the check rather than throw; a
        // missing or different package name is turned away the same way.
        if ("net.talvezo.aw.watchface.protocol.ACTION_UPDATE_SETTINGS".equals(intent.getAction())
                && context.getPackageName().equals(intent.getStringExtra("package_name"))) {
            onSettingsChanged(context);
        }
    }

    public abstract void onSettingsChanged(Context context);
}
