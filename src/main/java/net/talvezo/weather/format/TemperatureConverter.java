/*
 * Converts Kelvin temperature strings to Celsius or Fahrenheit text with one decimal. Unparseable
 * input counts as 0 K.
 */
package net.talvezo.weather.format;

import java.text.DecimalFormat;

public class TemperatureConverter {

	public TemperatureConverter() {
	}

	/**
	 * Treats the input as Celsius and adds 273.15, so "20" gives 293.15.
	 */
	public double toKelvin(String temperature) {
		double temp;
		try {
			temp = Double.parseDouble(temperature);
		} catch (Exception e) {
			temp = 0;
		}
		return (temp + 273.15);
	}

	public String truncate(String str, int length) {
		String text = "";
		if (str != null) {
			if (length < str.length())
				text = str.substring(0, length);
			else
				text = str;
		}
		return text;

	}
	public double toCelsius(String temperature) {
		double temp;
		try {
			temp = Double.parseDouble(temperature);
		} catch (Exception e) {
			temp = 0;
		}
		temp = (temp - 273.15);
		// Above 100 the fraction is dropped: 400 K gives 126.85 and then 126.
		if (temp > 100)
			temp = (int) temp;
		return temp;
	}

	public double toFahrenheit(String temperature) {
		return (((toCelsius(temperature) * 9) / 5) + 32);
	}

	public String convertUnit(String temperature, TemperatureUnit unit) {
		String text = temperature;
		switch (unit) {
		case C:
			text = formatTemperature(toCelsius(temperature));
			break;
		case F:
			text = formatTemperature(toFahrenheit(temperature));
			break;
		default:
		}
		return text;
	}

	public String formatTemperature(double temperature) {
		DecimalFormat df = new DecimalFormat("#.0");
		String text = df.format(temperature);

		// Text of five or more characters is cut to three, so "126.0" becomes "126" and "-12.3"
		// becomes "-12".
		if (text.length() >= 5)
			text = truncate(text, 3);
		
		// The pattern #.0 renders 0.5 as ".5", so a zero is put in front.
		if (text.startsWith(".")) 
			text = "0" + text;

		// Positive text of three characters or fewer gets a leading space, so "126" becomes "
		// 126".
		if (text.length() <= 3 && temperature > 0)
			text = " " + text;
		
		try {
			// Comma decimal separators from some locales become dots.
			text = text.replaceAll(",",".");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}
}
