/*
 * Formats the maximum and minimum temperatures of the selected forecast reading as "high-low".
 * Each value is a truncated whole number with the owner's unit suffix, in Fahrenheit or Celsius by
 * slot kind. Any other kind, invalid data or an exception gives an empty string.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;

class HighLowFormatter implements LabelFormatter
{
	final ComplicationSlot kind;
	final WeatherTextElement owner;

	HighLowFormatter(WeatherTextElement weatherTextElement, ComplicationSlot kind)
	{
		this.owner = weatherTextElement;
		this.kind = kind;
	}

	public String format(boolean valid, ForecastReadings data)
	{
		String out = "";
		if (valid)
		{
			try
			{
				ForecastReading day;
				if (owner.day == NextStep.TOMORROW)
				{
					day = data.tomorrow;
				}
				else
				{
					final int offset = owner.day.getOffset();
					day = data.readings.get(offset);
				}
				if (ComplicationSlot.TEMPERATURE_F_HIGH_LOW == kind)
				{
					final String high = (int) Float.parseFloat(day.fahrenheit(day.maxKelvin)) + owner.unitSuffix;
					final String low = (int) Float.parseFloat(day.fahrenheit(day.minKelvin)) + owner.unitSuffix;
					// With suffix "°", a converted high of 75.9 and low of 58.2 give "75°-58°"; a
					// negative low keeps its sign, as in "5°--2°".
					out = high  + "-" + low;
				}
				else if (ComplicationSlot.TEMPERATURE_C_HIGH_LOW == kind)
				{
					int high = (int) Float.parseFloat(day.celsius(day.maxKelvin));
					int low = (int) Float.parseFloat(day.celsius(day.minKelvin));
					out = high + owner.unitSuffix + "-" + low + owner.unitSuffix;
				}
			} catch (Exception e) {e.printStackTrace();}
		}
		return out;
	}
}
