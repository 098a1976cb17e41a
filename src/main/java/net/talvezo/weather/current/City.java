/*
 * Holds the city part of a current-weather reply as strings, filled by
 * CurrentWeatherRequest.parse: each bare field keeps an element's toString form and the suffixed
 * fields keep that element's attributes.
 */
package net.talvezo.weather.current;

/**
 * 現在の天気の都市要素
 */
public class City {
	public CityAttributes attributes;
	public String coord;
	public String coordLon;
	public String coordLat;
	public String country;
	public String sun;
	public String sunSet;
	public String sunRise;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("City [");
		_out.append("attr=").append(attributes);
		_out.append(", coord=").append(coord);
		_out.append(", coord_attr_lon=").append(coordLon);
		_out.append(", coord_attr_lat=").append(coordLat);
		_out.append(", country=").append(country);
		_out.append(", sun=").append(sun);
		_out.append(", sun_attr_set=").append(sunSet);
		_out.append(", sun_attr_rise=").append(sunRise);
		_out.append("]");
		return _out.toString();
	}
}
