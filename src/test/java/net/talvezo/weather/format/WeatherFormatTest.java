/*
 * Checks the unit converters, how WeatherIconClassifier reads day or night and the condition from
 * an icon code, and the compass names WindFormatter gives for headings in degrees.
 */
package net.talvezo.weather.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WeatherFormatTest {

    @Test
    public void convertsKelvinPressureAndWindUnits() {
        TemperatureConverter temperature = new TemperatureConverter();
        // 288.15 − 273.15 = 15.0 °C, and 15 × 9/5 + 32 = 59.0 °F.
        assertEquals("15.0", temperature.convertUnit("288.15", TemperatureUnit.C));
        assertEquals("59.0", temperature.convertUnit("288.15", TemperatureUnit.F));
        assertEquals("-5.0", temperature.convertUnit("268.15", TemperatureUnit.C));

        PressureConverter pressure = new PressureConverter();
        // 1013 hPa is about 29.91 inHg at two decimals. Null input gives an empty string, not
        // null.
        assertEquals("29.91", pressure.toInchHg("1013"));
        assertEquals("", pressure.toInchHg(null));

        // 10 m/s × 2.237 ≈ 22.37 mph, shown with one decimal.
        assertEquals("22.4", new WindFormatter().formatSpeedMph("10"));
    }

    @Test
    public void classifiesDayPeriodAndConditionFromTheIconCode() {
        WeatherIconClassifier classifier = new WeatherIconClassifier();
        assertEquals(DayPeriod.DAY, classifier.dayPeriodOf("10d"));
        assertEquals(DayPeriod.NIGHT, classifier.dayPeriodOf("01n"));
        assertNull(classifier.dayPeriodOf(null));

        // The two digits pick the condition whatever the d/n suffix. An unknown code ("99d") and
        // null both give UNKNOWN.
        String[] icons = {"01d", "02n", "03d", "04d", "09n", "10d", "11d", "13n", "50d", "99d", null};
        WeatherCondition[] conditions = {WeatherCondition.CLEAR, WeatherCondition.FEW_CLOUDS,
                WeatherCondition.CLOUDS, WeatherCondition.THICK_CLOUDS, WeatherCondition.SHOWER_RAIN,
                WeatherCondition.RAIN, WeatherCondition.THUNDER, WeatherCondition.SNOW, WeatherCondition.MIST,
                WeatherCondition.UNKNOWN, WeatherCondition.UNKNOWN};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], conditions[i], classifier.conditionOf(icons[i]));
        }
    }

    @Test
    public void namesSixteenCompassPointsCentredOnTheirHeadings() {
        WindFormatter wind = new WindFormatter();
        // 90, 180 and 338 give ENE, SSE and NW when divided by 24.
        String[] expected = {"N", "N", "NNE", "E", "S", "NNW", "N", "N"};
        // Each point covers 22.5° centred on its heading, so N spans 348.75..11.25. 12 passes into
        // NNE, 338 lies in NNW, and 350 and 360 wrap to N.
        String[] degrees = {"0", "11", "12", "90", "180", "338", "350", "360"};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(degrees[i], expected[i], wind.compassPointOf(degrees[i]));
        }
    }
}
