package net.talvezo.aw.watchface;

import android.content.Context;

import net.talvezo.aw.watchface.receiver.WatchFaceReceiver;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;

/**
 * Lets the base receiver handle a condition first, then shows it on the settings screen.
 */
class WatchFaceBroadcastReceiver extends WatchFaceReceiver {

    final WatchFacePreferenceActivity activity;

    WatchFaceBroadcastReceiver(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifyCondition(Context context, WatchFaceExchange condition) {
        super.onNotifyCondition(context, condition);
        activity.applyCondition(condition);
    }
}
