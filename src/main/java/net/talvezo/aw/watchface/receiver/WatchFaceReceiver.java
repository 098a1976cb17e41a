/*
 * Receives watch-face exchange broadcasts, decodes them with WatchFaceIntentCodec and routes each
 * one by its command string to one of three hook methods. The hooks are empty here, so any
 * handling needs a subclass that overrides them. Commands other than the three listed are dropped
 * without action.
 */
package net.talvezo.aw.watchface.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talvezo.aw.intent_conn.DefaultConnectionHelper;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.WatchFaceIntentCodec;

public class WatchFaceReceiver extends BroadcastReceiver {
    private final static String TAG = WatchFaceReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE".equals(intent.getAction())) {
            WatchFaceIntentCodec watchFaceCodec = new WatchFaceIntentCodec();
            WatchFaceExchange msg = watchFaceCodec.fromIntent(intent);

            // Only messages whose packageName extra equals this app's package go further; a null
            // packageName fails the equals check.
            if (context.getPackageName().equals(msg.packageName)) {
                String cmd = msg.command;

                if ("P2W_DOWNLOAD_WATCHFACE_CONDITION".equals(cmd)) {
                    // A download request passes a new DefaultConnectionHelper to its hook instead
                    // of the decoded message.
                    DefaultConnectionHelper helper = new DefaultConnectionHelper(context);
                    this.onDownloadRequested(context, helper);
                } else if ("P2W_POPULATE_WATCHFACE_CONDITION".equals(cmd)) {
                    this.onPopulateCondition(context, msg);
                } else if ("W2P_NOTIFY_WATCHFACE_CONDITION".equals(cmd)) {
                    this.onNotifyCondition(context, msg);
                }
            }
        }
    }

    public void onDownloadRequested(Context context, DefaultConnectionHelper helper) {
    }

    public void onPopulateCondition(Context context, WatchFaceExchange msg) {
    }

    public void onNotifyCondition(Context context, WatchFaceExchange msg) {
    }
}
