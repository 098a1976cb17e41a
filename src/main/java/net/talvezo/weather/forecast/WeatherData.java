/*
 * Top-level result of ForecastRequest.parse: location, meta, the reply-wide sunset and sunrise
 * strings, and the list of forecast periods.
 */
package net.talvezo.weather.forecast;

/**
 *  応答の全体要素
 */
public class WeatherData {

	public LocationInfo location;
	public Meta meta;
	public String sunset;
	public String sunrise;
	public ForecastList forecast;

	/**
	 * Nested parts print through their own toString methods.
	 */
	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("OwmWeatherdata [");
		_out.append("location=").append(location);
		_out.append(", meta=").append(meta);
		_out.append(", sunset=").append(sunset);
		_out.append(", sunrise=").append(sunrise);
		_out.append(", forecast=").append(forecast);
		_out.append("]");
		return _out.toString();
	}
}
