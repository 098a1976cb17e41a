/*
 * Maps one forecast reading to a single icon letter. The owning WeatherTextElement's day field
 * selects the reading: TOMORROW takes the separate tomorrow entry, and any other step indexes the
 * readings list by its offset. The reading's day period picks one of two letter tables, and its
 * sky condition picks the letter within that table. Invalid data, or any exception while fetching
 * or reading the entry, yields "--".
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;
import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.WeatherCondition;

class ForecastIconFormatter implements LabelFormatter
{
	final WeatherTextElement owner;

	ForecastIconFormatter(WeatherTextElement weatherTextElement)
	{
		this.owner = weatherTextElement;
	}

	public String format(boolean valid, ForecastReadings data)
	{
		String icon = "--";
		if (valid)
		{
			try
			{
				ForecastReading forecast;
				if (owner.day == NextStep.TOMORROW)
				{
					forecast = data.tomorrow;
				}
				else
				{

					final int offset = owner.day.getOffset();
					forecast = data.readings.get(offset);
				}
				final DayPeriod period = forecast.dayPeriod;
				final WeatherCondition condition = forecast.skyCondition;


				// Any period other than DAY, including a null one, falls to the night table; the
				// two tables differ only for CLEAR, FEW_CLOUDS, SHOWER_RAIN and RAIN.
				if (DayPeriod.DAY == period)
				{
					// A null condition makes this switch throw, and the catch turns that into
					// "--".
					switch (condition)
					{
						case CLEAR:
							icon = "B";
							break;
						case FEW_CLOUDS:
							icon = "H";
							break;
						case CLOUDS:
							icon = "N";
							break;
						case THICK_CLOUDS:
							icon = "Y";
							break;
						case SHOWER_RAIN:
							icon = "R";
							break;
						case RAIN:
							icon = "Q";
							break;
						case SNOW:
							icon = "G";
							break;
						case MIST:
							icon = "M";
							break;
						case THUNDER:
							icon = "P";
							break;
						// A condition outside the nine listed shows "?" rather than "--".
						default:
							icon = "?";
							break;
					}

				}
				else
				{
					switch (condition)
					{
						case CLEAR:
							icon = "C";
							break;
						case FEW_CLOUDS:
							icon = "I";
							break;
						case CLOUDS:
							icon = "N";
							break;
						case THICK_CLOUDS:
							icon = "Y";
							break;
						case SHOWER_RAIN:
							icon = "Q";
							break;
						case RAIN:
							icon = "R";
							break;
						case SNOW:
							icon = "G";
							break;
						case MIST:
							icon = "M";
							break;
						case THUNDER:
							icon = "P";
							break;
						default:
							icon = "?";
							break;
					}
				}

			} catch (Exception e) {e.printStackTrace(); icon ="--";}
		}
		return icon;
	}

}
