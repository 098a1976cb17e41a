/*
 * Formats the current temperature of the selected forecast reading as a whole number followed by
 * the owner's unit suffix, in Fahrenheit or Celsius according to the slot kind. Any other kind,
 * invalid data or an exception gives an empty string.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;

class ForecastTemperatureFormatter implements LabelFormatter
{
	final ComplicationSlot kind;
	final WeatherTextElement owner;

	ForecastTemperatureFormatter(WeatherTextElement weatherTextElement, ComplicationSlot kind)
	{
		this.owner = weatherTextElement;
		this.kind = kind;
	}

	public String format(boolean valid, ForecastReadings forecast)
	{
		String out = "";

		if (valid)
		{
			try
			{
				ForecastReading day;
				if (owner.day == NextStep.TOMORROW)
				{
					day = forecast.tomorrow;
				}
				else
				{
					final int offset = owner.day.getOffset();
					day = forecast.readings.get(offset);
				}
				if (ComplicationSlot.TEMPERATURE_F == kind)
				{
					// The converter returns text, so it is parsed and then cast, which truncates
					// toward zero: "71.8" becomes 71 and "-3.6" becomes -3.
					int temp = (int) Float.parseFloat(day.fahrenheit(day.temperature));
					out = temp + ( owner.unitSuffix);

				}
				else if (ComplicationSlot.TEMPERATURE_C == kind)
				{
					int temp = (int) Float.parseFloat(day.celsius(day.temperature));
					out = temp + ( owner.unitSuffix);
				}
			} catch (Exception e) {e.printStackTrace();}
		}
		return out;
	}
}
