/*
 * Holds the ordered forecast periods, one ForecastEntry per time element, in the array
 * ForecastRequest.parse allocates.
 */
package net.talvezo.weather.forecast;

import java.util.Arrays;

/**
 *  予報の時間帯の一覧
 */
public class ForecastList {
	public ForecastEntry[] times;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("Forecast [time=");
		_out.append( Arrays.toString( times ) );
		_out.append("]");
		return _out.toString();
	}
}
