/*
 * Checks the text form of PreferenceStore: each key=value pair ends with a comma, a repeated key
 * keeps all its values in order, and parsing the text gives back the same values and the same
 * text. ExtraPreference reads its values, display names and default from keys built as its name
 * plus ___values, ___dispNames and ___defaultValue.
 */
package net.talvezo.aw.intent_conn.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class PreferenceStoreTest {

    @Test
    public void serializedStoreParsesBackToTheSameValues() {
        PreferenceStore store = new PreferenceStore()
                .put("face___values", "a").put("face___values", "b").put("face_value", "");
        String text = store.serialize();
        assertEquals("face___values=a,face___values=b,face_value=,", text);

        PreferenceStore back = new PreferenceStore();
        back.parse(text);
        assertEquals(Arrays.asList("a", "b"), back.getStrings("face___values"));
        assertEquals("", back.getString("face_value"));
        assertEquals(text, back.serialize());
        // A key that was never put gives null from getStrings rather than an empty list.
        assertNull(back.getStrings("extra_preference_key"));
    }

    @Test
    public void anExtraPreferenceWithTrueAndFalseValuesLoads() {
        PreferenceStore store = new PreferenceStore();
        store.parse("k___defaultValue=true,k___values=true,k___values=false,k___dispNames=On,k___dispNames=Off,");
        ExtraPreference pref = new ExtraPreference("k");
        // Values and display names keep the order in which they appear in the text.
        pref.load(store);
        assertArrayEquals(new String[] {"true", "false"}, pref.getValues());
        assertArrayEquals(new String[] {"On", "Off"}, pref.getDispNames());
        assertEquals("true", pref.getDefaultValue());
    }
}
