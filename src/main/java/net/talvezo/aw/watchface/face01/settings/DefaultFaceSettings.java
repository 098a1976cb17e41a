/*
 * Serves the FaceSettings answers from fields built once per instance: a single face entry, a
 * single ShapeLayouts, and a fixed list of extra preference entries. Every getter returns the same
 * object on each call, never a copy, so anything a caller writes into an array or list is seen by
 * every later caller.
 */
package net.talvezo.aw.watchface.face01.settings;

import java.util.Arrays;
import java.util.List;

import app.renderer.WatchFace;
import net.talvezo.aw.intent_conn.preference.PreferenceEntry;
import net.talvezo.aw.watchface.face01.FaceSettings;
import net.talvezo.aw.watchface.face01.ShapeLayouts;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.graphics.layer.bitmap.config.LayoutConfig;
import net.talvezo.settings.Constants;

/**
 * The face of this app: one face type, "0" (the exchange's default), drawn by
 * app.renderer.WatchFace on rectangular and round screens alike, in every display mode. Its extra
 * settings are the values WatchFace and WatchFaceSettingsActivity read, each first value the
 * default they read when nothing is stored.
 */
public class DefaultFaceSettings implements FaceSettings {

    /**
     * ENTRY_NAMES and ENTRY_VALUES are matched by index, so the label at position i belongs to the
     * value at position i. Both arrays must keep the same length and order.
     */
    private static final String[] ENTRY_NAMES = {"MA48"};
    private static final String[] ENTRY_VALUES = {"0"};

    /**
     * The two configs hold identical arguments. Editing only one of them makes the two screen
     * shapes build or support different things.
     */
    private final ShapeLayouts layouts = new ShapeLayouts(
            new LayoutConfig(WatchFace.class, true, true, true),
            new LayoutConfig(WatchFace.class, true, true, true));
    /**
     * Each entry takes a key, a title and a summary resource, a default value, the stored values,
     * and a names array resource whose items label those values in the same order. Arrays.asList
     * returns a fixed-size list.
     */
    private final List<PreferenceEntry> preferenceEntries = Arrays.asList(
            new PreferenceEntry("time_format", R.string.extra_prop_time_format_title,
                    R.string.extra_prop_time_format_summary, "12H_NO_ZERO_FRONT",
                    new String[] {"12H_NO_ZERO_FRONT", "12H", "24H"}, R.array.extra_prop_time_format_names),
            new PreferenceEntry("always_draw_specific_mode", R.string.extra_prop_always_draw_specific_mode_title,
                    R.string.extra_prop_always_draw_specific_mode_summary, Constants.DEFAULT_ALWAYS_DRAW_MODE,
                    new String[] {Constants.DEFAULT_ALWAYS_DRAW_MODE, "ALWAYS_DRAWING_COLORED_MODE"},
                    R.array.extra_prop_always_draw_specific_mode_names),
            new PreferenceEntry("always_draw_black_white_mode", R.string.extra_prop_always_draw_black_white_mode_title,
                    R.string.extra_prop_always_draw_black_white_mode_summary, "DRAWING_COLORED_MODE",
                    new String[] {"DRAWING_COLORED_MODE", "DRAWING_BLACK_WHITE_MODE"},
                    R.array.extra_prop_always_draw_black_white_mode_names),
            new PreferenceEntry("color_filter_on_black_white_mode", R.string.extra_prop_color_filter_on_black_white_mode_title,
                    R.string.extra_prop_color_filter_on_black_white_mode_summary, "COLOR_FILTER_MODE_NONE",
                    new String[] {"COLOR_FILTER_MODE_NONE", "COLOR_FILTER_MODE_COLOR_BLUE", "COLOR_FILTER_MODE_COLOR_RED",
                            "COLOR_FILTER_MODE_COLOR_MAGENDA", "COLOR_FILTER_MODE_COLOR_GREEN",
                            "COLOR_FILTER_MODE_COLOR_CYAN", "COLOR_FILTER_MODE_COLOR_YELLOW"},
                    R.array.extra_prop_color_filter_on_black_white_mode_names),
            // WatchFace shows Celsius and metres per second for any unit it doesn't name.
            new PreferenceEntry("weather_temperature_unit", R.string.extra_prop_weather_temperature_unit_title,
                    R.string.extra_prop_weather_temperature_unit_summary, "FAHRENHEIT",
                    new String[] {"FAHRENHEIT", "CELSIUS"}, R.array.extra_prop_weather_temperature_unit_names),
            new PreferenceEntry("weather_wind_speed_unit", R.string.extra_prop_weather_wind_speed_unit_title,
                    R.string.extra_prop_weather_wind_speed_unit_summary, "MPH",
                    new String[] {"MPH", "KMPH", "KNOTS", "MPS"}, R.array.extra_prop_weather_wind_speed_unit_names),
            new PreferenceEntry("date_format_type01", R.string.extra_prop_date_format_type01_title,
                    R.string.extra_prop_date_format_type01_summary, "mmdd",
                    new String[] {"mmdd", "ddmm"}, R.array.extra_prop_date_format_type01_names),
            new PreferenceEntry("select_background_image", R.string.extra_prop_select_background_image_title,
                    R.string.extra_prop_select_background_image_summary, "BG_DEFAULT",
                    new String[] {"BG_DEFAULT", "BG_01", "BG_02", "BG_03", "BG_04", "BG_05", "BG_06", "BG_07"},
                    R.array.extra_prop_select_background_image_names),
            new PreferenceEntry("is_use_clock_hand", R.string.extra_prop_is_use_clock_hand_title,
                    R.string.extra_prop_is_use_clock_hand_summary, "IS_USE_CLOCK_HAND_ENABLED",
                    new String[] {"IS_USE_CLOCK_HAND_ENABLED", "IS_USE_CLOCK_HAND_PREF_DISABLED"},
                    R.array.extra_prop_is_use_clock_hand_names));

    /**
     * Every face type, known or not, gets the one layout.
     */
    @Override
    public ShapeLayouts getLayouts(final String faceType) {
        // The faceType argument is never read. Each call returns the ShapeLayouts instance built
        // with this object.
        return layouts;
    }

    @Override
    public String[] getEntryNames() {
        // This is the array itself, so writing into it changes the names every later caller sees.
        return ENTRY_NAMES;
    }

    @Override
    public String[] getEntryValues() {
        // The same applies here: this is the shared array and not a copy.
        return ENTRY_VALUES;
    }

    @Override
    public String getDefaultFaceType() {
        // This reads the first element instead of repeating the literal "0". It follows
        // ENTRY_VALUES if that array is reordered.
        return ENTRY_VALUES[0];
    }

    @Override
    public List<PreferenceEntry> getPreferenceEntries() {
        // add and remove on this list throw UnsupportedOperationException. set writes through to
        // the shared list.
        return preferenceEntries;
    }

    @Override
    public boolean isAmbientEnabled() {
        // This is returned unconditionally, with no check per face type. The same holds for the
        // dimmed and colour answers below.
        return true;
    }

    @Override
    public boolean isDimmedEnabled() {
        return true;
    }

    @Override
    public boolean isColorEnabled() {
        return true;
    }
}
