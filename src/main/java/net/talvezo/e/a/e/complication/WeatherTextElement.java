/*
 * Text provider for a weather complication whose value comes from a formatter chosen by slot kind
 * at construction. The formatters read this element's package-visible day, unitSuffix and listener
 * fields. Those fields decide which reading is shown, what follows each number and who is
 * notified. getValue passes the current reading's valid flag, together with the full readings set,
 * to the formatter.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.time.TimeFormatter;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;
import net.talvezo.weather.current.RoundingFormatter;

public class WeatherTextElement extends TimeFormatter
{
	NextStep day = null;
	private RoundingFormatter helper = new RoundingFormatter();
	private LabelFormatter formatter;
	String unitSuffix = "";
	private ForecastReading forecast = null;
	ForecastListener listener;

	public WeatherTextElement()
	{
	}

	public WeatherTextElement(ComplicationSlot kind, String suffix,
			NextStep day)
	{
		this.day = day;
		unitSuffix = suffix;
		// A kind not handled here leaves the formatter null, so getValue returns "N/A" without
		// touching the reading.
		switch (kind)
		{
			case WEATHER_ICON:
				setFormatter(newIconFormatter());
				break;

			case TEMPERATURE_F:
			case TEMPERATURE_C:
				setFormatter(newTemperatureFormatter(kind));
				break;
			case TEMPERATURE_F_HIGH_LOW:
			case TEMPERATURE_C_HIGH_LOW:
				setFormatter(newHighLowFormatter(kind));
				break;
			case TARGET_TIME:
				setFormatter(newTimeFormatter());
				break;
		}
	}

	public WeatherTextElement(ComplicationSlot kind, NextStep day)
	{
		// Defaults the unit suffix to empty, so numbers print bare, e.g. "72".
		this(kind,"",day);
	}

	private LabelFormatter newTemperatureFormatter(ComplicationSlot kind)
	{
		return new ForecastTemperatureFormatter(this,kind);
	}

	private LabelFormatter newHighLowFormatter(ComplicationSlot kind)
	{
		return new HighLowFormatter(this,kind);
	}

	private LabelFormatter newTimeFormatter()
	{
		return new TargetTimeFormatter(this);
	}

	private LabelFormatter newIconFormatter()
	{
		return new ForecastIconFormatter(this);
	}

	@Override
	public String getValue()
	{
		ForecastReading forecast = getForecastReading();
		ForecastReadings readings = getForecastReadings();
		return formatter != null
			? formatter.format(forecast.valid,readings)
			: "N/A";
	}

	public WeatherTextElement setFormatter(LabelFormatter formatter)
	{
		this.formatter = formatter;
		return this;
	}
}
