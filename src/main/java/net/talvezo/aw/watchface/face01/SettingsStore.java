/*
 * Persists watch-face exchange settings in the app's default shared preferences and rebuilds a
 * WatchFaceExchange from them. Preference keys and integer defaults come from resources through
 * ResourceResolver. The face-type lists, the default face type and the set of extra preference
 * entries come from a context-free Face01Renderer's settings. saveExchange writes the plain fields
 * and hands the extras store to a listener; loadExchange reads the fields back with defaults and
 * copies only the extras that are stored. ExchangeReceiver and WatchFaceSettingsActivity each
 * build their own instance over the same preferences.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import net.talvezo.aw.intent_conn.preference.PreferenceEntry;
import net.talvezo.aw.intent_conn.preference.PreferenceStore;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange;
import net.talvezo.aw.watchface.ma48.R;

public class SettingsStore {

    private static final String TAG = SettingsStore.class.getSimpleName();
    /**
     * Default shared preferences for the context's package, so every SettingsStore instance reads
     * and writes the same data.
     */
    final SharedPreferences prefs;
    /**
     * Never drawn; used only for face settings, entry lists and the default face type.
     */
    private final Face01Renderer renderer = new Face01Renderer(null, null, null, null);
    private final ResourceResolver resolver;

    public SettingsStore(final Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        resolver = new ResourceResolver(context);
    }

    /**
     * Joins values with commas and no trailing separator: for {"a","b"} the loop builds "a,b," and
     * the last comma is removed, giving "a,b". Null or empty input yields the empty string.
     */
    private String joinCsv(final String[] values) {
        if (values == null || values.length == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final String value : values) {
            sb.append(value).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public Face01Renderer getRenderer() {
        return renderer;
    }

    /**
     * Each field is written with its own edit and commit, and commit writes synchronously, so if a
     * later write fails the earlier ones are already stored. Only the fields below are kept;
     * packageName, buildModel, command, face number and the entry lists are not.
     */
    public void saveExchange(WatchFaceExchange newSettings) {
        final int screenLifeTimeSeconds = newSettings.screenLifeTimeSeconds;
        SharedPreferences.Editor editor = prefs.edit();
        // The screen-on time in seconds is kept under the always-on preference key, and
        // loadExchange reads it back from the same key.
        editor.putInt(resolver.getString(R.string.pref_watchfaces_enable_always_on_key), screenLifeTimeSeconds);
        editor.commit();

        final int brightness = newSettings.brightness;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.preference_wear_watch_face_brightness_key), brightness);
        editor.commit();

        final int brightnessOfColorMode = newSettings.brightnessOfColorMode;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.preference_wear_watch_face_color_mode_brightness_key), brightnessOfColorMode);
        editor.commit();

        final int brightnessOfDimmedMode = newSettings.brightnessOfDimmedMode;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.preference_wear_watch_face_dimmed_mode_brightness_key), brightnessOfDimmedMode);
        editor.commit();

        // A null faceType, as fromIntent yields when the extra is missing, makes putString remove
        // the key, so loadExchange then returns the renderer's default face type.
        final String faceType = newSettings.faceType;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_wear_open_watchface_selection_key), faceType);
        editor.commit();

        final int cardPeekMode = newSettings.cardPeekMode;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.pref_watch_face__card_peek_mode_key), cardPeekMode);
        editor.commit();

        final int cardPeekOpacityMode = newSettings.cardPeekOpacityMode;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.pref_watch_face__card_peek_opacity_mode_key), cardPeekOpacityMode);
        editor.commit();

        final int cardAmbientPeekMode = newSettings.cardAmbientPeekMode;
        editor = prefs.edit();
        editor.putInt(resolver.getString(R.string.pref_watch_face__card_peek_ambient_peek_mode_key), cardAmbientPeekMode);
        editor.commit();

        // Null time zones likewise remove their keys, and loadExchange turns a removed key back
        // into "UTC".
        final String timeZoneId01 = newSettings.timeZoneId01;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock01_timezone), timeZoneId01);
        editor.commit();

        final String timeZoneId02 = newSettings.timeZoneId02;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock02_timezone), timeZoneId02);
        editor.commit();

        final String timeZoneId03 = newSettings.timeZoneId03;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock03_timezone), timeZoneId03);
        editor.commit();

        final String timeZoneId04 = newSettings.timeZoneId04;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock04_timezone), timeZoneId04);
        editor.commit();

        final String timeZoneId05 = newSettings.timeZoneId05;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock05_timezone), timeZoneId05);
        editor.commit();

        final String timeZoneId06 = newSettings.timeZoneId06;
        editor = prefs.edit();
        editor.putString(resolver.getString(R.string.preference_key_clock06_timezone), timeZoneId06);
        editor.commit();

        // The extras are not written directly here: a listener built with this instance, the face
        // settings and the store is attached to the incoming store.
        final PreferenceStore preferenceStore = newSettings.faceSettingExtra;
        preferenceStore.addListener(new ExtraSettingsCallback(this, renderer.getSettings(), preferenceStore));
    }

    /**
     * Starts from a fresh WatchFaceExchange and overwrites each field with its stored value or
     * default, so command and packageName keep their initial values and buildModel is this
     * device's model.
     */
    public WatchFaceExchange loadExchange() {
        final WatchFaceExchange ex = new WatchFaceExchange();
        final String alwaysOnKey = resolver.getString(R.string.pref_watchfaces_enable_always_on_key);
        // Integer defaults come from resources and are used only when the key has never been
        // stored.
        final int alwaysOnDef = resolver.getInteger(R.integer.pref_watchfaces_enable_always_on_default_value);
        ex.screenLifeTimeSeconds = prefs.getInt(alwaysOnKey, alwaysOnDef);
        final String watchFaceBrightnesKey = resolver.getString(R.string.preference_wear_watch_face_brightness_key);
        final int watchFaceBrightnesDef = resolver.getInteger(R.integer.preference_wear_watch_face_brightness_default_value);
        ex.brightness = prefs.getInt(watchFaceBrightnesKey, watchFaceBrightnesDef);
        final String watchFaceColorModeBrightnesKey = resolver.getString(R.string.preference_wear_watch_face_color_mode_brightness_key);
        final int watchFaceColorModeBrightnesDef = resolver.getInteger(R.integer.preference_wear_watch_face_color_mode_brightness_default_value);
        ex.brightnessOfColorMode = prefs.getInt(watchFaceColorModeBrightnesKey, watchFaceColorModeBrightnesDef);
        final String watchFaceDimmedModeBrightnesKey = resolver.getString(R.string.preference_wear_watch_face_dimmed_mode_brightness_key);
        final int watchFaceDimmedModeBrightnesDef = resolver.getInteger(R.integer.preference_wear_watch_face_dimmed_mode_brightness_default_value);
        ex.brightnessOfDimmedMode = prefs.getInt(watchFaceDimmedModeBrightnesKey, watchFaceDimmedModeBrightnesDef);
        final String cardPeekModeKey = resolver.getString(R.string.pref_watch_face__card_peek_mode_key);
        final int cardPeekModeDef = resolver.getInteger(R.integer.pref_watch_face__card_peek_mode_default_value);
        ex.cardPeekMode = prefs.getInt(cardPeekModeKey, cardPeekModeDef);
        final String cardPeekOpacityModeKey = resolver.getString(R.string.pref_watch_face__card_peek_opacity_mode_key);
        final int cardPeekOpacityModeDef = resolver.getInteger(R.integer.pref_watch_face__card_peek_opacity_mode_default_value);
        ex.cardPeekOpacityMode = prefs.getInt(cardPeekOpacityModeKey, cardPeekOpacityModeDef);
        final String cardAmbientPeekModeKey = resolver.getString(R.string.pref_watch_face__card_peek_ambient_peek_mode_key);
        final int cardAmbientPeekModeDef = resolver.getInteger(R.integer.pref_watch_face__card_peek_ambient_peek_mode_default_value);
        ex.cardAmbientPeekMode = prefs.getInt(cardAmbientPeekModeKey, cardAmbientPeekModeDef);

        final String timeZoneId01Key = resolver.getString(R.string.preference_key_clock01_timezone);
        // A missing time zone reads as "UTC", matching the field initializer.
        ex.timeZoneId01 = prefs.getString(timeZoneId01Key, "UTC");
        final String timeZoneId02Key = resolver.getString(R.string.preference_key_clock02_timezone);
        ex.timeZoneId02 = prefs.getString(timeZoneId02Key, "UTC");
        final String timeZoneId03Key = resolver.getString(R.string.preference_key_clock03_timezone);
        ex.timeZoneId03 = prefs.getString(timeZoneId03Key, "UTC");
        final String timeZoneId04Key = resolver.getString(R.string.preference_key_clock04_timezone);
        ex.timeZoneId04 = prefs.getString(timeZoneId04Key, "UTC");
        final String timeZoneId05Key = resolver.getString(R.string.preference_key_clock05_timezone);
        ex.timeZoneId05 = prefs.getString(timeZoneId05Key, "UTC");
        final String timeZoneId06Key = resolver.getString(R.string.preference_key_clock06_timezone);
        ex.timeZoneId06 = prefs.getString(timeZoneId06Key, "UTC");

        final String[] faceTypeEntryNames = renderer.getEntryNames();
        final String[] faceTypeEntryValues = renderer.getEntryValues();
        final String defaultFaceType = renderer.getDefaultFaceType();

        // The choice lists are rebuilt from the face settings on every load rather than read from
        // preferences.
        final String faceTypeEntryNamesString = joinCsv(faceTypeEntryNames);
        final String faceTypeEntryValuesString = joinCsv(faceTypeEntryValues);
        final String watchFaceSelectionKey = resolver.getString(R.string.preference_wear_open_watchface_selection_key);
        // Falls back to the settings' default face type when none is stored.
        ex.faceType = prefs.getString(watchFaceSelectionKey, defaultFaceType);
        ex.faceTypeEntryNames = faceTypeEntryNamesString;
        ex.faceTypeEntryValues = faceTypeEntryValuesString;
        // load extra settings
        final FaceSettings settings = renderer.getSettings();
        final List<PreferenceEntry> preferences = settings.getPreferenceEntries();

        // Cleared so the extras hold only the entries found below.
        ex.faceSettingExtra.clear();
        for (PreferenceEntry preference : preferences) {
            final String suffix = "_value";
            // For an entry keyed k, the value is looked up under keyPrefix() + "k_value" and
            // stored in the extras under "k_value", without the prefix.
            final String propertyKey = preference.getKey() + suffix;
            final String key = ex.faceSettingExtra.keyPrefix() + propertyKey;
            final String serializedValue = prefs.getString(key, null);
            // Entries that were never saved are skipped, leaving no key at all rather than a null
            // value.
            if (serializedValue != null) {
                ex.faceSettingExtra.put(propertyKey, serializedValue);
            }
        }
        return ex;
    }

}
