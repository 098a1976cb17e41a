/*
 * Carries one parsed current-weather reply. CurrentWeatherRequest.parse fills every field from the
 * XML, and SimpleWeather.populate later reads a subset of them, including fetchTime, to build a
 * simplified view. Each group follows one pattern: the bare field holds the element's toString
 * form and the suffixed fields hold its attributes, all kept as unconverted strings. fetchTime is
 * the local clock at parse time, not a value taken from the reply.
 */
package net.talvezo.weather.current;

import java.util.Date;

/**
 * 現在の天気の応答要素
 */
public class CurrentWeather {

	public City city;
	public String temperature;
	public String temperatureMin;
	public String temperatureUnit;
	public String temperatureMax;
	public String temperatureValue;
	public String humidity;
	public String humidityUnit;
	public String humidityValue;
	public String pressure;
	public String pressureUnit;
	public String pressureValue;
	public Wind wind;
	public String clouds;
	public String cloudsName;
	public String cloudsValue;
	public String precipitation;
	public String precipitationUnit;
	public String precipitationValue;
	public String precipitationMode;
	public String weather;
	public String weatherIcon;
	public String weatherValue;
	public String weatherNumber;
	public String lastUpdate;
	public String lastUpdateValue;

	/**
	 * 解析した時刻
	 */
	public Date fetchTime;

	/**
	 * Labels mirror the XML names, such as temperature_attr_min for temperatureMin. fetchTime is
	 * left out, so two replies parsed at different moments print alike.
	 */
	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("Current [");
		_out.append("city=").append(city);
		_out.append(", temperature=").append(temperature);
		_out.append(", temperature_attr_min=").append(temperatureMin);
		_out.append(", temperature_attr_unit=").append(temperatureUnit);
		_out.append(", temperature_attr_max=").append(temperatureMax);
		_out.append(", temperature_attr_value=").append(temperatureValue);
		_out.append(", humidity=").append(humidity);
		_out.append(", humidity_attr_unit=").append(humidityUnit);
		_out.append(", humidity_attr_value=").append(humidityValue);
		_out.append(", pressure=").append(pressure);
		_out.append(", pressure_attr_unit=").append(pressureUnit);
		_out.append(", pressure_attr_value=").append(pressureValue);
		_out.append(", wind=").append(wind);
		_out.append(", clouds=").append(clouds);
		_out.append(", clouds_attr_name=").append(cloudsName);
		_out.append(", clouds_attr_value=").append(cloudsValue);
		_out.append(", precipitation=").append(precipitation);
		_out.append(", precipitation_attr_unit=").append(precipitationUnit);
		_out.append(", precipitation_attr_value=").append(precipitationValue);
		_out.append(", precipitation_attr_mode=").append(precipitationMode);
		_out.append(", weather=").append(weather);
		_out.append(", weather_attr_icon=").append(weatherIcon);
		_out.append(", weather_attr_value=").append(weatherValue);
		_out.append(", weather_attr_number=").append(weatherNumber);
		_out.append(", lastupdate=").append(lastUpdate);
		_out.append(", lastupdate_attr_value=").append(lastUpdateValue);
		_out.append("]");
		return _out.toString();
	}
}
