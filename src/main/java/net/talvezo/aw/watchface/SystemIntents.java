/*
 * Builds two launch intents for the wearable: one that opens the system settings and one that
 * opens the watch-face chooser of the Wear home activity.
 */
package net.talvezo.aw.watchface;

import android.content.ComponentName;
import android.content.Intent;

public final class SystemIntents {
    public static Intent settingsIntent() {
        Intent intent = new Intent();

        intent.setAction("android.settings.SETTINGS");
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // addFlags ORs into the set made by setFlags, so NEW_TASK and CLEAR_TASK both stay set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent watchFaceChooserIntent() {
        Intent intent = new Intent();

        intent.setAction("com.google.android.clockwork.home.action.CHANGE_WATCH_FACE");
        intent.setFlags(
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        // setFlags replaced all earlier flags, so NEW_TASK is ORed in afterwards and
        // PREVIOUS_IS_TOP is kept. The explicit component below sends the chooser action to the
        // home activity only.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setComponent(new ComponentName(
                "com.google.android.wearable.app",
                "com.google.android.clockwork.home.HomeActivity"
        ));
        return intent;
    }
}
