/*
 * Loads one fixed forecast map into a RenderRequest's reading and builds a WeatherComplication for
 * each kind and unit suffix. It checks the value text for each; with "enabled" false the kinds
 * tried show "--".
 */
package net.talvezo.e.a.e.complication;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import net.talvezo.time.RenderRequest;
import org.junit.Test;

public class WeatherComplicationTest {

    /**
     * The unit string is appended to the number, as the "2.5m/s" and "23.9F" results show.
     */
    private static String text(ComplicationKind kind, String unit, boolean valid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("enabled", String.valueOf(valid));
        // 268.65 K is -4.5 °C and 23.9 °F, the values the temperature cases expect.
        map.put("tempCurrentK", "268.65");
        map.put("windSpeedMps", "2.5");
        map.put("windSpeedMph", "5.6");
        map.put("windDirectionNumber", "247.9");
        RenderRequest request = new RenderRequest();
        request.watchState.forecastReading.load(map);
        WeatherComplication complication = new WeatherComplication(kind, unit);
        complication.setTimeData(request);
        return complication.getValue();
    }

    @Test
    public void windAndTemperatureTextsInEachUnit() {
        assertEquals("2.5m/s", text(ComplicationKind.WIND_SPEED_MPS, "m/s", true));
        assertEquals("5.6", text(ComplicationKind.WIND_SPEED_MPH, "", true));
        // 2.5 m/s x 3.6 = 9.0 km/h.
        assertEquals("9.0", text(ComplicationKind.WIND_SPEED_KILO_METER_PER_HOUR, "", true));
        // 2.5 m/s x 1.94384 = 4.86, shown as 4.9 knots.
        assertEquals("4.9", text(ComplicationKind.WIND_SPEED_KNOTS, "", true));
        // 247.9 becomes 247: the fraction is cut, not rounded.
        assertEquals("247\u00b0", text(ComplicationKind.WIND_DIRECTION_NUMBER, "\u00b0", true));
        assertEquals("-4.5", text(ComplicationKind.TEMPERATURE_C, "", true));
        // The no-floating kinds truncate toward zero, so -4.5 gives -4 and 23.9 gives 23.
        assertEquals("-4", text(ComplicationKind.TEMPERATURE_C_NO_FLOATING, "", true));
        assertEquals("23.9F", text(ComplicationKind.TEMPERATURE_F, "F", true));
        assertEquals("23", text(ComplicationKind.TEMPERATURE_F_NO_FLOATING, "", true));
        // enabled is "false" here, so no value is shown.
        assertEquals("--", text(ComplicationKind.WIND_SPEED_KILO_METER_PER_HOUR, "", false));
        assertEquals("--", text(ComplicationKind.TEMPERATURE_C, "", false));
    }
}
