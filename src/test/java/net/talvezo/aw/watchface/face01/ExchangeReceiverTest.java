/*
 * Tests how the watch side handles exchanges sent from the phone side. send() connects a
 * ConnectionHelper, broadcasts over the link and idles so the watch can act. A download request is
 * answered with a W2P exchange built from the watch's SettingsStore and the face's extra
 * preference descriptions. A populate request is saved in that store and redrawn by a running
 * face. arrived() picks exchanges out of the broadcast log by their command prefix.
 */
package net.talvezo.aw.watchface.face01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.aw.intent_conn.ConnectionHelper;
import net.talvezo.aw.intent_conn.preference.ExtraPreference;
import net.talvezo.aw.watchface.WatchFaceIntents;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.WatchFaceIntentCodec;
import net.talvezo.aw.watchface.ma48.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

/**
 * The watch's answers to what the phone side sends over the device link stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-round-mdpi")
public class ExchangeReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final WatchFaceIntentCodec codec = new WatchFaceIntentCodec();

    @Test
    public void aDownloadRequestIsAnsweredWithTheStoredConditionAndTheExtraPreferences() {
        ShadowBuild.setModel("TEST WATCH");
        SettingsStore store = new SettingsStore(app);
        net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange stored = store.loadExchange();
        // Only these fields and one extra value are set; every other field keeps what loadExchange
        // returned.
        stored.brightness = 70;
        stored.screenLifeTimeSeconds = 30;
        stored.cardPeekMode = 0;
        stored.timeZoneId01 = "Asia/Tokyo";
        stored.faceSettingExtra.put("time_format_value", "24H");
        store.saveExchange(stored);

        send(WatchFaceIntents.downloadCondition(app));
        // W2P marks watch-to-phone answers, so the download request itself is not counted.
        List<WatchFaceExchange> answers = arrived("W2P");
        assertEquals(1, answers.size());
        WatchFaceExchange answer = answers.get(0);
        assertEquals("TEST WATCH", answer.buildModel);
        assertEquals(70, answer.brightness);
        assertEquals(30, answer.screenLifeTimeSeconds);
        assertEquals(0, answer.cardPeekMode);
        // cardPeekOpacityMode and timeZoneId06 were not set above, yet the answer still carries
        // values for them.
        assertEquals(1, answer.cardPeekOpacityMode);
        assertEquals("Asia/Tokyo", answer.timeZoneId01);
        assertEquals("UTC", answer.timeZoneId06);
        // The face has one type, listed with entry name MA48 and value 0.
        assertEquals("0", answer.faceType);
        assertEquals("MA48", answer.faceTypeEntryNames);
        assertEquals("0", answer.faceTypeEntryValues);
        assertEquals("24H", answer.faceSettings.getString("time_format_value"));
        // Nine extra preference names are listed under extra_preference_key.
        assertEquals(9, answer.faceSettings.getStrings("extra_preference_key").size());

        // Loading an extra preference by name from the answer's settings gives back the title,
        // default, values and display names the watch described.
        ExtraPreference drawing = new ExtraPreference("always_draw_black_white_mode");
        drawing.load(answer.faceSettings);
        assertEquals("Drawing", drawing.getTitle());
        assertEquals("DRAWING_COLORED_MODE", drawing.getDefaultValue());
        assertArrayEquals(new String[] {"DRAWING_COLORED_MODE", "DRAWING_BLACK_WHITE_MODE"}, drawing.getValues());
        assertArrayEquals(new String[] {"Colour", "Black and white"}, drawing.getDispNames());
    }

    @Test
    public void aPopulateIsStoredKeptOverARestartAndAppliedByTheRunningFace() {
        // The face runs before the populate is sent so that it can redraw in response to it.
        Activity face = Robolectric.buildActivity(WatchFaceSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WatchFaceExchange condition = new WatchFaceExchange();
        condition.brightness = 50;
        condition.faceSettings.put("always_draw_black_white_mode_value", "DRAWING_BLACK_WHITE_MODE");
        // Only brightness and one extra value are set here; the populate still stores the whole
        // condition.
        send(WatchFaceIntents.populateCondition(app, condition));

        net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange stored = new SettingsStore(app).loadExchange();
        assertEquals(50, stored.brightness);
        assertEquals("DRAWING_BLACK_WHITE_MODE", stored.faceSettingExtra.getString("always_draw_black_white_mode_value"));
        // The face draws its background grey at half brightness.
        ImageView image = face.findViewById(R.id.watch_face_image);
        // (30, 230) falls on the background; equal red and blue mark grey, and red below 0x80
        // shows that the halving was applied.
        int background = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(30, 230);
        assertEquals(Color.red(background), Color.blue(background));
        assertTrue(Integer.toHexString(background), Color.red(background) < 0x80);
    }

    /** Sends from the phone side over the link, as the settings screen does. */
    private void send(Intent intent) {
        // A fresh phone-side helper is made on each call and connected before sending; idling
        // afterwards lets the watch receive and answer before the test reads the log.
        ConnectionHelper phone = new ConnectionHelper(app);
        phone.connect();
        phone.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<WatchFaceExchange> arrived(String direction) {
        List<WatchFaceExchange> list = new ArrayList<>();
        for (Intent intent : shadowOf((android.app.Application) app).getBroadcastIntents()) {
            // Every broadcast is decoded, not only exchanges, so command can be null and is
            // checked first.
            WatchFaceExchange e = codec.fromIntent(intent);
            if (e.command != null && e.command.startsWith(direction)) {
                list.add(e);
            }
        }
        return list;
    }
}
