package net.talvezo.aw.watchface.face01;

import android.content.SharedPreferences;

import net.talvezo.aw.intent_conn.preference.PreferenceEntry;
import net.talvezo.aw.intent_conn.preference.PreferenceStore;
import net.talvezo.aw.intent_conn.preference.PreferenceStoreListener;

/**
 * Stores the face's extra settings from an exchange: each "key_value" of the face's preference
 * entries goes to the watch's preferences under the store's prefix, where loadExchange and the
 * face read it. Values the exchange lacks keep what is stored.
 */
class ExtraSettingsCallback implements PreferenceStoreListener {
    private final SettingsStore store;
    private final FaceSettings settings;

    ExtraSettingsCallback(final SettingsStore store, final FaceSettings settings, final PreferenceStore preferenceStore) {
        this.store = store;
        this.settings = settings;
    }

    @Override
    public void onStoreChanged(final PreferenceStore preferenceStore) {
        final SharedPreferences.Editor editor = store.prefs.edit();
        for (final PreferenceEntry preference : settings.getPreferenceEntries()) {
            // The exchange and the watch use the same key: entry "time_format" is read as
            // "time_format_value" and written as keyPrefix() plus "time_format_value".
            final String propertyKey = preference.getKey() + "_value";
            final String value = preferenceStore.getString(propertyKey);
            if (value != null) {
                editor.putString(preferenceStore.keyPrefix() + propertyKey, value);
            }
        }
        // commit writes before returning, so a load that follows sees every value of this
        // exchange.
        editor.commit();
    }
}
