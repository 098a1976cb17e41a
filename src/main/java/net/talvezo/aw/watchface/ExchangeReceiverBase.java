package net.talvezo.aw.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.talvezo.aw.intent_conn.BaseIntentConnService;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchangeCodec;

/**
 * The watch's side of the exchange: hears the phone's exchanges that the service re-sends as
 * local broadcasts, and hands those for its own package to onRequest (a download, answered
 * through the service) or onSettingsUpdate (a populate). Other commands are left alone.
 */
public class ExchangeReceiverBase extends BroadcastReceiver {
    private static final String ACTION = "net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE";

    /**
     * Set by register; it stays null if the receiver is used without register.
     */
    private BaseIntentConnService service;

    /**
     * Listens on the service, which carries the phone's messages in and the replies back.
     */
    public void register(final BaseIntentConnService service) {
        // Stored before registering, so a broadcast that arrives at once already finds service
        // set.
        this.service = service;
        final IntentFilter filter = new IntentFilter(ACTION);
        // Not exported, so only this app's broadcasts reach it; that is how the service re-sends
        // the phone's messages.
        service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            final WatchFaceExchange msg = new WatchFaceExchangeCodec().fromIntent(intent);
            // Several faces may hear the same action; each handles only messages naming its own
            // package.
            if (context.getPackageName().equals(msg.packageName)) {
                // Any other command is ignored.
                if ("P2W_DOWNLOAD_WATCHFACE_CONDITION".equals(msg.command)) {
                    onRequest(context, service);
                } else if ("P2W_POPULATE_WATCHFACE_CONDITION".equals(msg.command)) {
                    onSettingsUpdate(context, msg);
                }
            }
        }
    }

    /**
     * Hook for subclasses. It is empty by default, so a download request gets no answer.
     */
    public void onRequest(final Context context, final BaseIntentConnService service) {
    }

    public void onSettingsUpdate(final Context context, final WatchFaceExchange settings) {
    }
}
