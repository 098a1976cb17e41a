/*
 * Plain holder for one forecast time slot. It keeps the slot's time range plus raw text fields for
 * symbol, precipitation, clouds, wind, temperature, pressure and humidity, and parses none of
 * them. toString gives a one-line dump for logs.
 */
package net.talvezo.weather.forecast;

/**
 * 予報の時間帯ごとの要素（forecast/time）
 */
public class ForecastEntry {
	/**
	 * Null until assigned; toString then prints "null" for it, as it does for any unset field.
	 */
	public TimeRange timeRange;
	public String symbol;
	public String symbolVar;
	public String symbolName;
	public String symbolNumber;
	public String precipitation;
	public String precipitationUnit;
	public String precipitationValue;
	public String precipitationType;
	public String clouds;
	public String cloudsUnit;
	public String cloudsValue;
	public String cloudsAll;
	public String windDirection;
	public String windDirectionName;
	public String windDirectionDeg;
	public String windDirectionCode;
	public String windSpeed;
	public String windSpeedMps;
	public String windSpeedName;
	public String temperature;
	public String temperatureMin;
	public String temperatureUnit;
	public String temperatureMax;
	public String temperatureValue;
	public String pressure;
	public String pressureUnit;
	public String pressureValue;
	public String humidity;
	public String humidityUnit;
	public String humidityValue;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		// The dump is labelled "Time", not with the class name.
		_out.append("Time [");
		// Appends the range through TimeRange.toString, which nests its own brackets inside this
		// one.
		_out.append("range=").append(timeRange);
		// The plain symbol, precipitation, clouds, windDirection, windSpeed, temperature, pressure
		// and humidity fields are never printed; only the attribute fields appear, and clouds list
		// value, all, then unit.
		_out.append(", symbol_attr_var=").append(symbolVar);
		_out.append(", symbol_attr_name=").append(symbolName);
		_out.append(", symbol_attr_number=").append(symbolNumber);
		_out.append(", precipitation_attr_value=").append(precipitationValue);
		_out.append(", precipitation_attr_unit=").append(precipitationUnit);
		_out.append(", precipitation_attr_type=").append(precipitationType);
		_out.append(", clouds_attr_value=").append(cloudsValue);
		_out.append(", clouds_attr_all=").append(cloudsAll);
		_out.append(", clouds_attr_unit=").append(cloudsUnit);
		_out.append(", windDirection_attr_deg=").append(windDirectionDeg);
		_out.append(", windDirection_attr_code=").append(windDirectionCode);
		_out.append(", windDirection_attr_name=").append(windDirectionName);
		_out.append(", windSpeed_attr_mps=").append(windSpeedMps);
		_out.append(", windSpeed_attr_name=").append(windSpeedName);
		_out.append(", temperature_attr_value=").append(temperatureValue);
		_out.append(", temperature_attr_min=").append(temperatureMin);
		_out.append(", temperature_attr_max=").append(temperatureMax);
		_out.append(", temperature_attr_unit=").append(temperatureUnit);
		_out.append(", pressure_attr_value=").append(pressureValue);
		_out.append(", pressure_attr_unit=").append(pressureUnit);
		_out.append(", humidity_attr_value=").append(humidityValue);
		_out.append(", humidity_attr_unit=").append(humidityUnit);
		_out.append("]");
		return _out.toString();
	}
}
