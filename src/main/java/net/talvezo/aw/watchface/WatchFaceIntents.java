/*
 * Wraps the two exchange requests as intents through WatchFaceIntentCodec. The download request is
 * built from a fresh, empty exchange object, and the populate request carries the caller's
 * condition.
 */
package net.talvezo.aw.watchface;

import android.content.Context;
import android.content.Intent;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.WatchFaceIntentCodec;

public final class WatchFaceIntents {

    public static Intent downloadCondition(Context context) {
        WatchFaceIntentCodec codec =
                new WatchFaceIntentCodec();
        WatchFaceExchange condition = new WatchFaceExchange();
        condition.command = "P2W_DOWNLOAD_WATCHFACE_CONDITION";
        Intent intent = codec.toIntent(context, condition);
        return intent;
    }

    public static Intent populateCondition(Context context, WatchFaceExchange condition) {
        WatchFaceIntentCodec codec =
                new WatchFaceIntentCodec();
        // Overwrites command on the caller's own object, so the activity's condition keeps this
        // command afterwards.
        condition.command = "P2W_POPULATE_WATCHFACE_CONDITION";
        Intent intent = codec.toIntent(context, condition);
        return intent;
    }
}
