/*
 * Round-trips an Intent through IntentSerializer's string form. It checks that the action, flags,
 * component class, data URI, a multi-line string extra and a negative int extra survive, and that
 * a null string extra is not present after parsing. It also checks that an int extra whose text is
 * not a number decodes as 0.
 */
package net.talvezo.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentSerializerTest {

    private final IntentSerializer codec = new IntentSerializer();

    @Test
    public void roundTripKeepsActionFlagsComponentDataAndExtras() {
        Intent in = new Intent("net.talvezo.test.PING")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setClassName("net.talvezo.p", "net.talvezo.p.Target")
                .setData(Uri.parse("geo:35.6,139.7"))
                .putExtra("text", "two\nlines")
                .putExtra("count", -7)
                .putExtra("none", (String) null);

        Intent out = codec.parseIntent(codec.serializeIntent(in));
        assertEquals("net.talvezo.test.PING", out.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, out.getFlags());
        assertEquals("net.talvezo.p.Target", out.getComponent().getClassName());
        assertEquals("geo:35.6,139.7", out.getDataString());
        // The newline inside the value comes back intact.
        assertEquals("two\nlines", out.getStringExtra("text"));
        assertEquals(-7, out.getIntExtra("count", 0));
        // The null extra is not recreated by parsing.
        assertFalse(out.hasExtra("none"));
    }

    @Test
    public void intExtraThatIsNoNumberDecodesAsZero() {
        // A hand-written serialized extra: type marker --ei, then the key and the value, each
        // between its start and end markers.
        Intent out = codec.parseIntent("__TYPE_START;;--ei__TYPE_END;;__KEY_START;;count__KEY_END;;"
                + "__VAL_START;;seven__VAL_END;;");
        // A default of -1 tells a missing extra apart from one decoded as 0.
        assertEquals(0, out.getIntExtra("count", -1));
    }
}
