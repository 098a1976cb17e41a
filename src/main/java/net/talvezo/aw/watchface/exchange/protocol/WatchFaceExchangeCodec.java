/*
 * Converts a WatchFaceExchange to and from an Intent with the exchange action, one extra per field
 * and the extras store flattened to a single string. toIntent and fromIntent use the same extra
 * keys, so a message survives a round trip with two exceptions. The package name is always the
 * sender's own. Missing extras fall back to the defaults passed to the getters rather than to the
 * field initializers.
 */
package net.talvezo.aw.watchface.exchange.protocol;

import android.content.Context;
import android.content.Intent;

public class WatchFaceExchangeCodec {

    public WatchFaceExchangeCodec() {
        super();
    }

    public Intent toIntent(final Context context, final WatchFaceExchange request) {
        final Intent intent = new Intent();
        intent.setAction("net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE");
        intent.putExtra("watchFaceCommand", request.command);
        // Takes the package from the context, not from request.packageName, so the receiver learns
        // which package sent the message.
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("brightness", request.brightness);
        intent.putExtra("brightnessOfColorMode", request.brightnessOfColorMode);
        intent.putExtra("brightnessOfDimmedMode", request.brightnessOfDimmedMode);
        intent.putExtra("buildModel", request.buildModel);
        intent.putExtra("screenLifeTimeSeconds", request.screenLifeTimeSeconds);
        intent.putExtra("watchfaceNumber", request.watchfaceNumber);
        intent.putExtra("faceType", request.faceType);
        intent.putExtra("faceTypeEntryNames", request.faceTypeEntryNames);
        intent.putExtra("faceTypeEntryValues", request.faceTypeEntryValues);
        intent.putExtra("cardPeekMode", request.cardPeekMode);
        intent.putExtra("cardPeekOpacityMode", request.cardPeekOpacityMode);
        intent.putExtra("cardAmbientPeekMode", request.cardAmbientPeekMode);
        intent.putExtra("timeZoneId01", request.timeZoneId01);
        intent.putExtra("timeZoneId02", request.timeZoneId02);
        intent.putExtra("timeZoneId03", request.timeZoneId03);
        intent.putExtra("timeZoneId04", request.timeZoneId04);
        intent.putExtra("timeZoneId05", request.timeZoneId05);
        intent.putExtra("timeZoneId06", request.timeZoneId06);
        // The preference store is flattened with serialize; fromIntent reverses it with parse
        // under the same extra key.
        final String serialized = request.faceSettingExtra.serialize();
        intent.putExtra("faceSettingExtra", serialized);
        return intent;
    }

    public WatchFaceExchange fromIntent(final Intent intent) {
        final WatchFaceExchange request = new WatchFaceExchange();
        // String extras that are absent come back as null and replace the field's initial value;
        // for example, a missing faceType yields null, not "0".
        request.command = intent.getStringExtra("watchFaceCommand");
        request.packageName = intent.getStringExtra("packageName");
        // Int extras fall back to the defaults given here when absent: 100 for each brightness,
        // and 0 for the screen time and the face number.
        request.brightness = intent.getIntExtra("brightness", 100);
        request.brightnessOfColorMode = intent.getIntExtra("brightnessOfColorMode", 100);
        request.brightnessOfDimmedMode = intent.getIntExtra("brightnessOfDimmedMode", 100);
        request.buildModel = intent.getStringExtra("buildModel");
        request.screenLifeTimeSeconds = intent.getIntExtra("screenLifeTimeSeconds", 0);
        request.watchfaceNumber = intent.getIntExtra("watchfaceNumber", 0);
        request.faceType = intent.getStringExtra("faceType");
        request.faceTypeEntryNames = intent.getStringExtra("faceTypeEntryNames");
        request.faceTypeEntryValues = intent.getStringExtra("faceTypeEntryValues");
        request.cardPeekMode = intent.getIntExtra("cardPeekMode", 1);
        // Absent peek-opacity and ambient-peek extras read as 0, while an absent cardPeekMode
        // above reads as 1.
        request.cardPeekOpacityMode = intent.getIntExtra("cardPeekOpacityMode", 0);
        request.cardAmbientPeekMode = intent.getIntExtra("cardAmbientPeekMode", 0);
        request.timeZoneId01 = intent.getStringExtra("timeZoneId01");
        request.timeZoneId02 = intent.getStringExtra("timeZoneId02");
        request.timeZoneId03 = intent.getStringExtra("timeZoneId03");
        request.timeZoneId04 = intent.getStringExtra("timeZoneId04");
        request.timeZoneId05 = intent.getStringExtra("timeZoneId05");
        request.timeZoneId06 = intent.getStringExtra("timeZoneId06");
        final String serialized = intent.getStringExtra("faceSettingExtra");
        // The serialized extra string is parsed into the request's own preference store.
        request.faceSettingExtra.parse(serialized);
        return request;
    }
}
