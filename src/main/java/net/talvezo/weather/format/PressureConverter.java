/*
 * Converts a hectopascal text to inches of mercury with two decimals; "1013" gives 29.91389,
 * printed as "29.91".
 */
package net.talvezo.weather.format;

import java.text.DecimalFormat;

public class PressureConverter {

	/** 1 hPa = 0.02953 inHg */
	private static final double INCH_HG_PER_HPA = 0.02953;

	/**
	 * @param hPa 気圧(hPa)の文字列
	 * @return 気圧(inHg)を小数2桁で、変換できなければ空文字
	 */
	public String toInchHg(String hPa) {
		String text = "";
		// A null or non-numeric input throws inside the try and leaves the empty text.
		try {
			double inchHg = Double.parseDouble(hPa) * INCH_HG_PER_HPA;
			// The pattern has no grouping, so any comma can only be a locale's decimal separator,
			// which becomes a point.
			text = new DecimalFormat("0.00").format(inchHg).replaceAll(",", ".");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
