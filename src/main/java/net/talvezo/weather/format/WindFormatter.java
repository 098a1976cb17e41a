/*
 * Turns wind strings into display text: metres per second into miles per hour with one decimal,
 * and degrees into one of sixteen compass abbreviations. Unparseable input is printed and treated
 * as 0, so a bad speed reads ".0" and a bad direction reads "N".
 */
package net.talvezo.weather.format;

import java.text.DecimalFormat;

public class WindFormatter {

	public String formatSpeedMph(String mPerSec) {
		// Example: 10 m/s gives 36000 / 1609.344, about 22.37 mph, shown as "22.4".
		double speed = parseSpeedMph(mPerSec);
		String text = formatNumber(speed);
		return text;
	}

	private double parseSpeedMph(String mPerSec) {
		double speed = 0;
		try {
			// 時速(マイル)に変換 (3600秒 / 1609.344m)
			speed = Double.parseDouble(mPerSec) * 3600 / 1609.344;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return speed;
	}

	public String formatNumber(String speed) {
		return formatNumber(parseNumber(speed));
	}

	public String formatNumber(double speed) {
		DecimalFormat df = new DecimalFormat("#.0");
		String text = df.format(speed);
		// No leading zero is added, so 0.5 renders as " .5", and 123.4 is cut to "123".
		if (text.length() >= 5)
			text = truncate(text, 3);
		if (text.length() <= 3 && speed > 0)
			text = " " + text;

		try {
			text = text.replaceAll(",", ".");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * Sixteen points clockwise from north, each with a Japanese name and an English abbreviation;
	 * only the abbreviation is returned.
	 */
	public String[][] DIRECTIONS = {
			{ "北", "N" }, { "北北東", "NNE" }, { "北東", "NE" },
			{ "東北東", "ENE" }, { "東", "E" }, { "東南東", "ESE" },
			{ "南東", "SE" }, { "南南東", "SSE" }, { "南", "S" },
			{ "南南西", "SSW" }, { "南西", "SW" }, { "西南西", "WSW" },
			{ "西", "W" }, { "西北西", "WNW" }, { "北西", "NW" },
			{ "北北西", "NNW" } };

	public String compassPointOf(String windDeg) {
		int degree = 0;

		try {
			// Fractional degrees are truncated, so "33.9" becomes 33, which is NNE.
			degree = (int) Double.parseDouble(windDeg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return compassPoint(degree);
	}

	public String compassPoint(int degree) {
		// Each point spans 22.5 degrees centred on its heading, so north runs from 348.75 to 11.25.
		int index = (int) ((degree % 360 + 11.25) % 360 / 22.5);
		// Example: 100 degrees gives (100 + 11.25) / 22.5 = 4.94, index 4, "E"; 350 wraps to 1.25,
		// index 0, "N".
		return ((index >= 0) && (index < DIRECTIONS.length)) ? DIRECTIONS[index][1]
				: "--";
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

	private double parseNumber(String input) {
		double output = 0;
		try {
			output = Double.parseDouble(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}
}
