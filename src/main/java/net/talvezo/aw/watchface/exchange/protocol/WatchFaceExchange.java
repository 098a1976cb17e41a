/*
 * Carries one watch-face settings message as public mutable fields: brightness levels, face type
 * and its choice lists, screen-on time, card-peek modes, six time-zone IDs and a preference store
 * of face-specific extras. WatchFaceExchangeCodec copies these fields to and from Intent extras,
 * and SettingsStore fills them from or persists them to shared preferences. The field initializers
 * are the values a newly built instance holds before either of those fills it.
 */
package net.talvezo.aw.watchface.exchange.protocol;

import android.os.Build;

import net.talvezo.aw.intent_conn.preference.PreferenceStore;

public class WatchFaceExchange {

    public String command = "UNKNOWN_COMMAND";

    public String buildModel = Build.MODEL;

    public String packageName = null;

    public String faceTypeEntryNames;

    public String faceTypeEntryValues;

    public int screenLifeTimeSeconds = 0;

    public int brightness = 100;

    public int brightnessOfColorMode = 100;

    public int brightnessOfDimmedMode = 100;

    public int watchfaceNumber = 0;

    public String faceType = "0";

    public int cardPeekMode = 1;

    public int cardPeekOpacityMode = 1;

    public int cardAmbientPeekMode = 1;

    public String timeZoneId01 = "UTC";

    public String timeZoneId02 = "UTC";

    public String timeZoneId03 = "UTC";

    public String timeZoneId04 = "UTC";

    public String timeZoneId05 = "UTC";

    public String timeZoneId06 = "UTC";

    /**
     * Final, so the store object is never replaced; callers clear, parse or put into it instead.
     */
    public final PreferenceStore faceSettingExtra = new PreferenceStore();

    @Override
    public String toString() {
        return "WatchFaceExchange [watchFaceCommand=" + command +
                ", buildModel=" + buildModel +
                ", packageName=" + packageName +
                ", faceTypeEntryNames=" + faceTypeEntryNames +
                ", faceTypeEntryValues=" + faceTypeEntryValues +
                ", screenLifeTimeSeconds=" + screenLifeTimeSeconds +
                ", brightness=" + brightness +
                ", watchfaceNumber=" + watchfaceNumber +
                ", faceType=" + faceType +
                ", extra=" + faceSettingExtra.toString() + "]";

    }
}
