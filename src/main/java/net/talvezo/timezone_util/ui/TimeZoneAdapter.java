/*
 * Binds each TimeZoneItem in a list to a row view, filling the title1 and summary1 text views with
 * the item's title and summary. getView reuses a recycled row when one is passed in and inflates
 * the stored row layout only when none is.
 */
package net.talvezo.timezone_util.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.talvezo.aw.watchface.ma48.R;

public class TimeZoneAdapter extends ArrayAdapter {
    private final int layoutResId;
    /**
     * This is the same list handed to the superclass, and getView reads it directly, so every
     * element must be a TimeZoneItem or the cast fails.
     */
    private final List items;
    private final LayoutInflater inflater;

    public TimeZoneAdapter(Context context, int layoutResId,
            List items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with no parent, so layout params on the row's root element are
            // not applied.
            convertView = inflater.inflate(layoutResId, null);
        }
        TimeZoneItem item = (TimeZoneItem) items.get(position);
        ((TextView) convertView.findViewById(R.id.title1)).setText(item
                .getTitle());
        ((TextView) convertView.findViewById(R.id.summary1)).setText(item
                .getSummary());
        return convertView;
    }
}
