/*
 * Lists the zones from LocalZoneRegistry and returns the one the user taps. onCreate loads the
 * zones and builds one row per zone, using the Japanese or English name. It then scrolls to the
 * zone named by the CURRENT_TIME_ZONE_ID extra when the registry finds it. A tap finishes the
 * activity with RESULT_OK and that zone's TIME_ZONE_ID.
 */
package net.talvezo.timezone_util.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.timezone_util.zones.LocalZoneRegistry;
import net.talvezo.timezone_util.zones.ZoneInfo;

public class TimeZoneSelectorActivity extends ListActivity {
    /**
     * This list is kept so a tapped row position maps back to its zone; rows are built in the same
     * order, so positions match.
     */
    private List zones;

    private Locale currentLocale() {
        return asContext().getResources().getConfiguration().locale;
    }

    private Context asContext() {
        return this;
    }

    public boolean isJapanese() {
        Locale locale = currentLocale();
        // This matches only ja_JP or plain ja; a locale such as ja with another country falls back
        // to the English name.
        return locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalZoneRegistry zoneRegistry = new LocalZoneRegistry(this);
        zones = zoneRegistry.getZones();
        List items = new ArrayList();
        for (int i = 0; i < zones.size(); i++) {
            ZoneInfo info = (ZoneInfo) zones.get(i);
            // The row summary is diffFromGMT, shown as it stands.
            items.add(new TimeZoneItem(isJapanese() ? info.nameJa : info.nameEn, info.diffFromGMT));
        }
        setListAdapter(new TimeZoneAdapter(this,
                R.layout.aw_timezone_preference__time_zone_selector_list_row,
                items));

        String id = getIntent().getStringExtra("CURRENT_TIME_ZONE_ID");
        if (id != null) {
            ZoneInfo info = zoneRegistry.getZone(id);
            if (info != null) {
                // The list position comes from the zone's own index field, not from a search of
                // the list.
                getListView().setSelection(info.index);
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ZoneInfo info = (ZoneInfo) zones.get(position);
        Intent result = new Intent();
        result.putExtra("TIME_ZONE_ID", info.timeZoneId);
        setResult(RESULT_OK, result);
        finish();
    }
}
