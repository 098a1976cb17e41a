package net.talvezo.aw.intent_conn.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        assertNull(back.getStrings("extra_preference_key"));
    }

    @Test
    public void removeThenPutLeavesOneValueAndListenersHearEachChange() {
        PreferenceStore store = new PreferenceStore().put("face_value", "old");
        final List<String> heard = new ArrayList<String>();
        store.addListener(new PreferenceStoreListener() {
            @Override
            public void onStoreChanged(PreferenceStore s) {
                heard.add(s.serialize());
            }
        });
        store.remove("face_value");
        store.put("face_value", "new");
        assertEquals(Arrays.asList("face_value=old,", "", "face_value=new,"), heard);

        store.clear();
        assertEquals("", store.serialize());
        assertEquals(4, heard.size());
    }
}
