/*
 * Starts TimeZoneSelectorActivity with a current zone id and checks that it lists one row per
 * LocalZoneRegistry zone, with the right texts in the Tokyo row. Clicking that row must finish the
 * activity with RESULT_OK and the zone id. Further tests check ZoneInfo's UTC offset text,
 * ZoneRegistry lookups and indexes, and that LocalZoneRegistry puts a default zone missing from
 * the table first.
 */
package net.talvezo.timezone_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.timezone_util.ui.TimeZoneSelectorActivity;
import net.talvezo.timezone_util.zones.LocalZoneRegistry;
import net.talvezo.timezone_util.zones.ZoneInfo;
import net.talvezo.timezone_util.zones.ZoneRegistry;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneSelectorActivityTest {

    @Test
    public void listsZonesAndReturnsThePickedOne() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimeZoneSelectorActivity.class)
                .putExtra("CURRENT_TIME_ZONE_ID", "Asia/Tokyo");
        ActivityController<TimeZoneSelectorActivity> controller =
                Robolectric.buildActivity(TimeZoneSelectorActivity.class, start).setup();
        TimeZoneSelectorActivity activity = controller.get();
        ListView list = activity.getListView();
        // A separate registry built on the activity gives the expected row count and Tokyo's row
        // position.
        ZoneRegistry registry = new LocalZoneRegistry(activity);
        ZoneInfo tokyo = registry.getZone("Asia/Tokyo");
        assertEquals(registry.getZones().size(), list.getAdapter().getCount());

        // Passing a null convertView makes the adapter build a fresh row for that position.
        View row = list.getAdapter().getView(tokyo.index, null, list);
        assertEquals("Tokyo/Osaka", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        assertEquals("UTC+9:00", ((TextView) row.findViewById(R.id.summary1)).getText().toString());

        // The click is by position, the same index used to fetch the row.
        shadowOf(list).performItemClick(tokyo.index);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Asia/Tokyo", shadowOf(activity).getResultIntent().getStringExtra("TIME_ZONE_ID"));
    }

    @Test
    public void offsetTextCarriesSignHoursAndMinutes() {
        // The minutes always print as two digits, and the sign is printed for negative, positive
        // and zero offsets alike.
        assertEquals("UTC+5:45", zone("Asia/Kathmandu").diffFromGMT);
        assertEquals("UTC+0:00", zone("UTC").diffFromGMT);
        assertEquals("UTC-9:30", zone("Pacific/Marquesas").diffFromGMT);
    }

    @Test
    public void registryLooksUpTableZonesAndPutsAnUnlistedLocalZoneFirst() {
        ZoneRegistry table = new ZoneRegistry();
        assertEquals("Asia/Tokyo", table.getZone("Asia/Tokyo").timeZoneId);
        assertEquals("日本標準時", table.getZone("Asia/Tokyo").nameJa);
        assertEquals(null, table.getZone("No/Such_Zone"));
        // Every zone's index equals its position in the list.
        for (int i = 0; i < table.getZones().size(); i++) {
            assertEquals(i, ((ZoneInfo) table.getZones().get(i)).index);
        }

        // The default time zone is JVM-wide, so it is saved here and put back in finally.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Marquesas"));
            ZoneRegistry local = new LocalZoneRegistry(RuntimeEnvironment.getApplication());
            ZoneInfo first = (ZoneInfo) local.getZones().get(0);
            assertEquals("Pacific/Marquesas", first.timeZoneId);
            // Marquesas is put in front of the table's zones, so Tokyo sits one place later than
            // in the plain table.
            assertEquals(table.getZone("Asia/Tokyo").index + 1, local.getZone("Asia/Tokyo").index);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    private static ZoneInfo zone(String id) {
        TimeZone tz = TimeZone.getTimeZone(id);
        // Only the offset text is checked, so the id fills the three name arguments.
        return new ZoneInfo(tz, id, id, id);
    }
}
