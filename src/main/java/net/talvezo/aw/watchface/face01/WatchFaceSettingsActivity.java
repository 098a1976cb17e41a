/*
 * Hosts the live watch face for settings preview and keeps it in step with stored settings.
 * onCreate loads the stored exchange, starts mode observation for ambient and color changes, and
 * registers receivers for settings updates and weather info; onDestroy undoes each of these.
 * applySettings compares oldSettings with newSettings field by field and pushes only changed
 * values to the engine. applyPreferences reads extra properties straight from shared preferences
 * and manages the keep-screen-on flag and its timeout task.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;
import net.talvezo.aw.mode.observer.ModeObserver;
import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.aw.watchface.WatchFaceEngine;
import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange;
import net.talvezo.aw.watchface.impl.BaseWatchFaceActivity;
import net.talvezo.aw.watchface.receiver.AmbientModeController;
import net.talvezo.aw.watchface.receiver.ColorModeController;
import net.talvezo.aw.watchface.render.WatchFaceRenderer;

public class WatchFaceSettingsActivity extends BaseWatchFaceActivity {

    private static final String TAG = WatchFaceSettingsActivity.class.getSimpleName();
    private final Handler handler = new Handler();
    SettingsStore store;
    /**
     * After onCreate both fields refer to the same loaded object, so applySettings finds no
     * difference, apart from force, until one of them is replaced.
     */
    WatchFaceExchange newSettings;
    WatchFaceExchange oldSettings = null;
    /**
     * At most one timeout is pending: every path that sets or clears the screen-on flag cancels it
     * first.
     */
    Runnable hideFlagTask = null;
    private ModeObserver ticker;
    private final SettingsReceiver settingsReceiver = new SettingsChangeReceiver(this);
    private final WeatherInfoReceiver weatherReceiver = new WeatherInfoReceiver(this);

    /**
     * Reads newSettings.faceType, so newSettings must be loaded before the engine is created;
     * setFaceType then reloads the layout once the shape is known.
     */
    @Override
    public WatchFaceEngine createEngine(final Context context, final View parent, final Handler uiThreadHandler, final EngineConfig engineConfig) {
        final Face01Renderer renderer = new Face01Renderer(context, parent, uiThreadHandler, engineConfig);
        renderer.setFaceType(newSettings.faceType);
        return renderer;
    }

    /**
     * With force false only changed values are applied; force true reapplies face type, the three
     * brightness levels and the screen-on setting even when unchanged. The extras branch ignores
     * force and compares the serialized stores as strings.
     */
    @Override
    public void applySettings(final boolean force) {
        final WatchFaceEngine engine = getEngine();
        if (!oldSettings.faceType.equals(newSettings.faceType) || force) {
            // The engine is a Face01Renderer from createEngine, hence the cast.
            final WatchFaceRenderer watchFaceRenderer = (WatchFaceRenderer) engine;
            watchFaceRenderer.setFaceType(newSettings.faceType);
            watchFaceRenderer.redraw();
        }
        if (oldSettings.brightness != newSettings.brightness || force) {
            engine.setBrightness(newSettings.brightness, true);
        }
        if (oldSettings.brightnessOfColorMode != newSettings.brightnessOfColorMode || force) {
            engine.setColorModeBrightness(newSettings.brightnessOfColorMode, true);
        }
        if (oldSettings.brightnessOfDimmedMode != newSettings.brightnessOfDimmedMode || force) {
            engine.setDimmedBrightness(newSettings.brightnessOfDimmedMode, true);
        }
        if (!oldSettings.faceSettingExtra.serialize().equals(newSettings.faceSettingExtra.serialize())) {
            final WatchFaceRenderer watchFaceRenderer = (WatchFaceRenderer) engine;
            // The face type is set again so the layout is rebuilt before the new extras are
            // applied and the face is redrawn.
            watchFaceRenderer.setFaceType(newSettings.faceType);
            applyPreferences();
            watchFaceRenderer.redraw();
        }
        if (oldSettings.screenLifeTimeSeconds != newSettings.screenLifeTimeSeconds || force) {
            applyPreferences();
        }
    }

    /**
     * Callable before an engine exists: the renderer part is skipped when getEngine returns null,
     * but the screen-on part still runs.
     */
    public void applyPreferences() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        final WatchFaceRenderer watchFaceRenderer = (WatchFaceRenderer) getEngine();
        if (watchFaceRenderer != null) {
            // Unrecognized stored values match no branch and leave the current black-and-white
            // mode as it was.
            final String alwaysDrawBlackWhiteMode = preferences
                    .getString("android_wear_wface_extra_prop_always_draw_black_white_mode_value",
                            "DRAWING_COLORED_MODE");
            if ("DRAWING_COLORED_MODE".equals(alwaysDrawBlackWhiteMode)) {
                watchFaceRenderer.setBlackWhiteMode(false);
            } else if ("DRAWING_BLACK_WHITE_MODE".equals(alwaysDrawBlackWhiteMode)) {
                watchFaceRenderer.setBlackWhiteMode(true);
            }
            final String colorFilterOnBlackAndWhiteMode = preferences
                    .getString("android_wear_wface_extra_prop_color_filter_on_black_white_mode_value",
                            "COLOR_FILTER_MODE_NONE");
            // No filter is expressed as a white filter, and the false argument means no redraw is
            // triggered here. An unrecognized value leaves the filter unchanged.
            if ("COLOR_FILTER_MODE_NONE".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.WHITE, false);
            } else if ("COLOR_FILTER_MODE_COLOR_BLUE".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.BLUE, false);
            } else if ("COLOR_FILTER_MODE_COLOR_RED".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.RED, false);
            } else if ("COLOR_FILTER_MODE_COLOR_MAGENDA".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.MAGENTA, false);
            } else if ("COLOR_FILTER_MODE_COLOR_GREEN".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.GREEN, false);
            } else if ("COLOR_FILTER_MODE_COLOR_CYAN".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.CYAN, false);
            } else if ("COLOR_FILTER_MODE_COLOR_YELLOW".equals(colorFilterOnBlackAndWhiteMode)) {
                watchFaceRenderer.setColorFilter(Color.YELLOW, false);
            }
        }

        // -1 keeps the screen on with no timeout, 0 clears the flag, and any other value, e.g. 30,
        // keeps it on and schedules the timeout task after 30000 ms.
        if (-1 == newSettings.screenLifeTimeSeconds) {
            cancelHideFlagTask();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (newSettings.screenLifeTimeSeconds == 0) {
            cancelHideFlagTask();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            keepScreenOnFor(newSettings.screenLifeTimeSeconds);
        }
    }

    /**
     * Cancels any earlier timeout first, so changing the value from 30 to 10 seconds leaves only
     * the 10-second task pending.
     */
    private void keepScreenOnFor(final int timeoutSeconds) {
        cancelHideFlagTask();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideFlagTask = new ScreenOnTimeoutTask(this, timeoutSeconds);
        handler.postDelayed(hideFlagTask, timeoutSeconds * 1000);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before updateTicker, which reads the face settings through its
        // renderer.
        store = new SettingsStore(this);
        updateTicker();
        newSettings = store.loadExchange();
        oldSettings = newSettings;
        // Not exported: the update comes from this app's own exchange receiver, the weather from
        // this app's own link service.
        registerReceiver(
                settingsReceiver,
                new IntentFilter("net.talvezo.aw.watchface.protocol.ACTION_UPDATE_SETTINGS"),
                Context.RECEIVER_NOT_EXPORTED
        );
        registerReceiver(weatherReceiver, new IntentFilter(WeatherInfoBroadcastingService.ACTION_WEATHER_INFO),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Receivers, ticker and a pending screen-on timeout are released before the superclass
        // teardown.
        unregisterReceiver(settingsReceiver);
        unregisterReceiver(weatherReceiver);
        stopTicker();
        cancelHideFlagTask();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies preferences on every resume so extra-property changes stored while the
        // activity was in the background take effect.
        applyPreferences();
    }

    /**
     * Ambient handling is switched on when the face settings enable ambient or dimmed mode, but
     * the observer is started only for ambient or color, so dimmed alone starts none.
     */
    private void updateTicker() {
        final FaceSettings fs = store.getRenderer().getSettings();

        final boolean enableAmbient = fs.isAmbientEnabled();
        final boolean enableDimmed = fs.isDimmedEnabled();
        AmbientModeController.getInstance().setAmbientMode(enableAmbient || enableDimmed);

        final boolean enableColor = fs.isColorEnabled();
        ColorModeController.getInstance().setColorMode(enableColor);

        if (enableAmbient || enableColor) {
            // Any earlier observer is stopped first so two never run at once; listeners are added
            // before start.
            stopTicker();
            ticker = new ModeObserver(getAppContext());
            if (enableAmbient) {
                ticker.addListener(new AmbientModeListener(this));
            }
            if (enableColor) {
                ticker.addListener(new ColorModeListener(this));
            }
            ticker.start();
        }
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
    }

    private void cancelHideFlagTask() {
        if (hideFlagTask != null) {
            handler.removeCallbacks(hideFlagTask);
            hideFlagTask = null;
        }
    }
}
