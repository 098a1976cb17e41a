/*
 * Holds one watch-face message as plain public fields: a command string, the sender's package and
 * device model, brightness levels, face selection, card peek modes, six time-zone ids and a store
 * of face settings. WatchFaceIntentCodec copies these fields to and from Intent extras under the
 * KEY_ names declared here, and WatchFaceReceiver dispatches on the decoded command. Field
 * initializers give the values a freshly built message carries. A decoded message instead holds
 * whatever fromIntent reads, including null for any absent string extra.
 */
package net.talvezo.aw.watchface.exchange;

import android.os.Build;

import net.talvezo.aw.intent_conn.preference.PreferenceStore;
import net.talvezo.aw.watchface.tracker.history.StepHistory;

public class WatchFaceExchange {
    /**
     * Extra names shared by toIntent and fromIntent; the sending and receiving sides must use the
     * same strings, or a field silently falls back to its default on decode.
     */
    public static final String KEY_WATCH_FACE_COMMAND = "watchFaceCommand";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_BRIGHTNESS_OF_COLOR_MODE = "brightnessOfColorMode";
    public static final String KEY_BRIGHTNESS_OF_DIMMED_MODE = "brightnessOfDimmedMode";
    public static final String KEY_BUILD_MODEL = "buildModel";
    public static final String KEY_SCREEN_LIFE_TIME_SECONDS = "screenLifeTimeSeconds";
    public static final String KEY_WATCH_FACE_NUMBER = "watchfaceNumber";
    public static final String KEY_WATCH_FACE_TYPE = "faceType";
    public static final String KEY_WATCH_FACE_TYPE_ENTRY_NAMES = "faceTypeEntryNames";
    public static final String KEY_WATCH_FACE_TYPE_ENTRY_VALUES = "faceTypeEntryValues";
    public static final String KEY_CARD_PEEK_MODE = "cardPeekMode";
    public static final String KEY_CARD_PEEK_OPACITY_MODE = "cardPeekOpacityMode";
    public static final String KEY_CARD_AMBIENT_PEEK_MODE = "cardAmbientPeekMode";
    public static final String KEY_TIME_ZONE_ID01 = "timeZoneId01";
    public static final String KEY_TIME_ZONE_ID02 = "timeZoneId02";
    public static final String KEY_TIME_ZONE_ID03 = "timeZoneId03";
    public static final String KEY_TIME_ZONE_ID04 = "timeZoneId04";
    public static final String KEY_TIME_ZONE_ID05 = "timeZoneId05";
    public static final String KEY_TIME_ZONE_ID06 = "timeZoneId06";
    /**
     * Carries faceSettings flattened into one string.
     */
    public static final String EXTRA_SETTING = "faceSettingExtra";

    public WatchFaceExchange() {

    }

    /**
     * Placeholder for a message built locally; fromIntent overwrites it, with null if the command
     * extra is missing.
     */
    public String command = "UNKNOWN_COMMAND";
    public String buildModel = Build.MODEL;
    /**
     * toIntent ignores this field and writes the sending context's package instead;
     * WatchFaceReceiver compares the decoded value with its own package.
     */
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

    /**
     * Defaults apply only to locally built messages; a decoded message holds null for any missing
     * id.
     */
    public String timeZoneId01 = "UTC";
    public String timeZoneId02 = "UTC";
    public String timeZoneId03 = "UTC";
    public String timeZoneId04 = "UTC";
    public String timeZoneId05 = "UTC";
    public String timeZoneId06 = "UTC";

    /**
     * Final, so the store itself is never replaced; fromIntent fills it through parse.
     */
    public final PreferenceStore faceSettings = new PreferenceStore();

    /**
     * The watch's step data, shown by the face; not carried by the codec.
     */
    public final ActivityTimer activityTimer = new ActivityTimer();
    /**
     * Neither toIntent nor fromIntent reads or writes this field.
     */
    public StepHistory stepHistory = null;

    /**
     * Prints command, model, package, face-type entries, screen life, brightness, face number,
     * face type and the settings store.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("WatchFaceExchange");
        buf.append(" [");
        buf.append("watchFaceCommand=");
        buf.append(this.command);
        buf.append(", buildModel=");
        buf.append(this.buildModel);
        buf.append(", packageName=");
        buf.append(this.packageName);
        buf.append(", ");
        buf.append("faceTypeEntryNames=");
        buf.append(this.faceTypeEntryNames);
        buf.append(", faceTypeEntryValues=");
        buf.append(this.faceTypeEntryValues);
        buf.append(", ");
        buf.append("screenLifeTimeSeconds=");
        buf.append(this.screenLifeTimeSeconds);
        buf.append(", ");
        buf.append("brightness=");
        buf.append(this.brightness);
        buf.append(", ");
        buf.append("watchfaceNumber=");
        buf.append(this.watchfaceNumber);
        buf.append(", ");
        buf.append("faceType=");
        buf.append(this.faceType);
        buf.append(", ");
        buf.append("extra=");
        buf.append(this.faceSettings.toString());
        buf.append("]");

        return buf.toString();
    }
}
