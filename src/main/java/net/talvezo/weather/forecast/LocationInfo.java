/*
 * Plain holder for a forecast location's name, country and geobase details. Altitude and
 * coordinates are kept as text, with no numeric range check.
 */
package net.talvezo.weather.forecast;

/**
 * 予報の location 要素
 */
public class LocationInfo {
	public String name;
	public String country;
	public String location;
	public String geobaseId;
	public String geobase;
	public String altitude;
	public String longitude;
	public String latitude;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("Location [");
		_out.append("name=").append(name);
		_out.append(", country=").append(country);
		_out.append(", location=").append(location);
		// Attribute fields are logged under "location_attr_" keys.
		_out.append(", location_attr_geobaseid=").append(geobaseId);
		_out.append(", location_attr_geobase=").append(geobase);
		_out.append(", location_attr_altitude=").append(altitude);
		_out.append(", location_attr_longitude=").append(longitude);
		_out.append(", location_attr_latitude=").append(latitude);
		_out.append("]");
		return _out.toString();
	}
}
