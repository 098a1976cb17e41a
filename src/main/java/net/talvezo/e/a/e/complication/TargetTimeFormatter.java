/*
 * Labels the time the selected forecast reading applies to and tells the owner's listener which
 * reading was chosen. TOMORROW is labeled "TMRW" and reported through onForecastUpdated. Any other
 * step formats the reading's date with the "ha" pattern in US locale, such as "3PM", then lets the
 * listener replace that label and receive onDayUpdated. Every exception is swallowed, so the
 * result is whatever label had been set when it was thrown, starting from "--".
 */
package net.talvezo.e.a.e.complication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;

class TargetTimeFormatter implements LabelFormatter
{
	final WeatherTextElement owner;
	SimpleDateFormat hourFormat;
	final String hourPattern;
	private DateFormat clockFormat;

	TargetTimeFormatter(WeatherTextElement weatherTextElement)
	{
		this.owner = weatherTextElement;
		clockFormat = new SimpleDateFormat("HH:mm:ss");
		hourPattern = "ha";
		hourFormat = new SimpleDateFormat(hourPattern,Locale.US);
	}

	public String format(boolean valid, ForecastReadings data)
	{
		String out = "--";
		try
		{
			if (valid)
			{
				ForecastReading day;
				if (owner.day == NextStep.TOMORROW)
				{
					day = data.tomorrow;
					out = "TMRW";
					if (owner.listener != null)
					{
						owner.listener.onForecastUpdated(day);
					}
				}
				else
				{
					final int offset = owner.day.getOffset();
					day = data.readings.get(offset);
					Date date = day.date;
					out = hourFormat.format(date);
					// a listener may supply its own label for the day
					if (owner.listener != null)
					{
						out = owner.listener.getTextForDay(offset);
					}
					if (owner.listener != null)
					{
						owner.listener.onDayUpdated(offset, day);
					}
				}
			}
		} catch (Exception e)
		{
		}
		return out;
	}
}
