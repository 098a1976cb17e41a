/*
 * Plain holder for a city's id and name, with a toString that lists both for logs.
 */
package net.talvezo.weather.current;

/**
 * 現在の天気の都市要素の属性（city@id, city@name）
 */
public class CityAttributes {
	public String id;
	public String name;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("CityAttributes [");
		_out.append("id=").append(id);
		_out.append(", name=").append(name);
		_out.append("]");
		return _out.toString();
	}
}
