/*
 * Answers watch-face exchange requests and applies incoming settings for this face. A request is
 * answered with the stored settings, tagged as a condition notification and enriched by each face
 * preference entry writing itself into the extras store; the result is then encoded and replied
 * through the service. A settings update is persisted through SettingsStore first and only then
 * announced by a package-tagged broadcast, which WatchFaceSettingsActivity registers for.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.talvezo.aw.intent_conn.BaseIntentConnService;
import net.talvezo.aw.intent_conn.preference.PreferenceEntry;
import net.talvezo.aw.watchface.ExchangeReceiverBase;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchangeCodec;

public class ExchangeReceiver extends ExchangeReceiverBase {

    private static final String TAG = ExchangeReceiver.class.getSimpleName();

    /**
     * Built without context, view, handler or config; here it serves only to reach the face's
     * preference entries.
     */
    private final Face01Renderer renderer = new Face01Renderer(null, null, null, null);

    @Override
    public void onRequest(final Context context, final BaseIntentConnService service) {
        super.onRequest(context, service);
        final SettingsStore store = new SettingsStore(context);
        final WatchFaceExchange oldSettings = store.loadExchange();
        oldSettings.command = "W2P_NOTIFY_WATCHFACE_CONDITION";
        final List<PreferenceEntry> list = renderer.getSettings().getPreferenceEntries();
        for (final PreferenceEntry preference : list) {
            final String propertyKey = preference.getKey();
            // The entry's key is put under a fixed name just before its write call, so the store
            // holds the current entry's key while that entry writes; the next pass overwrites it.
            oldSettings.faceSettingExtra.put("extra_preference_key", propertyKey);
            preference.write(context, oldSettings.faceSettingExtra);
        }
        final Intent intent = new WatchFaceExchangeCodec().toIntent(context, oldSettings);
        service.reply(intent);
    }

    @Override
    public void onSettingsUpdate(final Context context, final WatchFaceExchange newSettings) {
        super.onSettingsUpdate(context, newSettings);
        final SettingsStore store = new SettingsStore(context);
        store.saveExchange(newSettings);
        final Intent broadcastIntent = new Intent("net.talvezo.aw.watchface.protocol.ACTION_UPDATE_SETTINGS");
        broadcastIntent.putExtra("package_name", context.getPackageName());
        context.sendBroadcast(broadcastIntent); // Watch Face 설정값 변경 알림
    }
}
