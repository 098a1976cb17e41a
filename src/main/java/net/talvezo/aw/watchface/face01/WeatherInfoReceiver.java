package net.talvezo.aw.watchface.face01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;
import net.talvezo.aw.watchface.source.DataUpdateSource;
import net.talvezo.weather.simple.QueryEncoder;

/**
 * Hands the weather the phone sent (the map of SimpleWeather.toMap, QueryEncoder-encoded) to the
 * face's data source and redraws the face.
 */
class WeatherInfoReceiver extends BroadcastReceiver {
    private final WatchFaceSettingsActivity activity;

    WeatherInfoReceiver(final WatchFaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String info = intent.getStringExtra(WeatherInfoBroadcastingService.EXTRA_WEATHER_INFO);
        // The new map replaces the previous one whole; keys it lacks are not carried over.
        DataUpdateSource.getInstance().setData(QueryEncoder.fromQueryString(info));
        // Redraws at once instead of waiting for the next once-a-second frame.
        activity.getEngine().redraw();
    }
}
