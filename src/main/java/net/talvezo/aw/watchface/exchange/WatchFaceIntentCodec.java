/*
 * Translates a WatchFaceExchange to an Intent and back, one extra per field under the key
 * constants of WatchFaceExchange. toIntent stamps the fixed exchange action that WatchFaceReceiver
 * filters on. fromIntent builds a fresh message from a received Intent, so a field survives the
 * round trip only if both methods list its key. The settings store travels as a single string
 * extra, and stepHistory is not carried.
 */
package net.talvezo.aw.watchface.exchange;

import android.content.Context;
import android.content.Intent;

public class WatchFaceIntentCodec {

    public Intent toIntent(Context context, WatchFaceExchange msg) {
        Intent retval = new Intent();
        // WatchFaceReceiver handles only Intents whose action equals this exact string, so the two
        // must change together.
        retval.setAction("net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE");

        retval.putExtra(WatchFaceExchange.KEY_WATCH_FACE_COMMAND, msg.command);
        // The package comes from the context, not from msg.packageName, so a decoded message names
        // the package of the context that built the Intent.
        retval.putExtra(WatchFaceExchange.KEY_PACKAGE_NAME, context.getPackageName());
        retval.putExtra(WatchFaceExchange.KEY_BRIGHTNESS, msg.brightness);
        retval.putExtra(WatchFaceExchange.KEY_BRIGHTNESS_OF_COLOR_MODE, msg.brightnessOfColorMode);
        retval.putExtra(WatchFaceExchange.KEY_BRIGHTNESS_OF_DIMMED_MODE, msg.brightnessOfDimmedMode);
        retval.putExtra(WatchFaceExchange.KEY_BUILD_MODEL, msg.buildModel);
        retval.putExtra(WatchFaceExchange.KEY_SCREEN_LIFE_TIME_SECONDS, msg.screenLifeTimeSeconds);
        retval.putExtra(WatchFaceExchange.KEY_WATCH_FACE_NUMBER, msg.watchfaceNumber);
        retval.putExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE, msg.faceType);
        retval.putExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE_ENTRY_NAMES, msg.faceTypeEntryNames);
        retval.putExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE_ENTRY_VALUES, msg.faceTypeEntryValues);

        retval.putExtra(WatchFaceExchange.KEY_CARD_PEEK_MODE, msg.cardPeekMode);
        retval.putExtra(WatchFaceExchange.KEY_CARD_PEEK_OPACITY_MODE, msg.cardPeekOpacityMode);
        retval.putExtra(WatchFaceExchange.KEY_CARD_AMBIENT_PEEK_MODE, msg.cardAmbientPeekMode);

        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID01, msg.timeZoneId01);
        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID02, msg.timeZoneId02);
        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID03, msg.timeZoneId03);
        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID04, msg.timeZoneId04);
        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID05, msg.timeZoneId05);
        retval.putExtra(WatchFaceExchange.KEY_TIME_ZONE_ID06, msg.timeZoneId06);

        // Settings are flattened to one string by serialize and rebuilt by parse in fromIntent.
        retval.putExtra(WatchFaceExchange.EXTRA_SETTING, msg.faceSettings.serialize());

        return retval;
    }

    public WatchFaceExchange fromIntent(Intent intent) {
        WatchFaceExchange retval = new WatchFaceExchange();
        // getStringExtra returns null for an absent key, so a missing string extra replaces
        // defaults such as "UNKNOWN_COMMAND", Build.MODEL or "UTC" with null.
        retval.command = intent.getStringExtra(WatchFaceExchange.KEY_WATCH_FACE_COMMAND);
        retval.packageName = intent.getStringExtra(WatchFaceExchange.KEY_PACKAGE_NAME);
        // An absent int extra reads as the fallback given in the call; for example, a missing
        // brightness reads as 100 and a missing screen life as 0.
        retval.brightness = intent.getIntExtra(WatchFaceExchange.KEY_BRIGHTNESS, 100);
        retval.brightnessOfColorMode = intent.getIntExtra(WatchFaceExchange.KEY_BRIGHTNESS_OF_COLOR_MODE, 100);
        retval.brightnessOfDimmedMode = intent.getIntExtra(WatchFaceExchange.KEY_BRIGHTNESS_OF_DIMMED_MODE, 100);
        retval.buildModel = intent.getStringExtra(WatchFaceExchange.KEY_BUILD_MODEL);
        retval.screenLifeTimeSeconds = intent.getIntExtra(WatchFaceExchange.KEY_SCREEN_LIFE_TIME_SECONDS, 0);
        retval.watchfaceNumber = intent.getIntExtra(WatchFaceExchange.KEY_WATCH_FACE_NUMBER, 0);
        retval.faceType = intent.getStringExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE);
        retval.faceTypeEntryNames = intent.getStringExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE_ENTRY_NAMES);
        retval.faceTypeEntryValues = intent.getStringExtra(WatchFaceExchange.KEY_WATCH_FACE_TYPE_ENTRY_VALUES);

        // A missing peek mode reads as 1, while missing opacity and ambient modes read as 0.
        retval.cardPeekMode = intent.getIntExtra(WatchFaceExchange.KEY_CARD_PEEK_MODE, 1);
        retval.cardPeekOpacityMode = intent.getIntExtra(WatchFaceExchange.KEY_CARD_PEEK_OPACITY_MODE, 0);
        retval.cardAmbientPeekMode = intent.getIntExtra(WatchFaceExchange.KEY_CARD_AMBIENT_PEEK_MODE, 0);

        retval.timeZoneId01 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID01);
        retval.timeZoneId02 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID02);
        retval.timeZoneId03 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID03);
        retval.timeZoneId04 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID04);
        retval.timeZoneId05 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID05);
        retval.timeZoneId06 = intent.getStringExtra(WatchFaceExchange.KEY_TIME_ZONE_ID06);

        // settingData is null when the extra is absent, and is passed to parse as is.
        String settingData = intent.getStringExtra(WatchFaceExchange.EXTRA_SETTING);
        retval.faceSettings.parse(settingData);

        return retval;
    }
}
