/*
 * Plain holder for the raw wind texts (speed and direction, each with its name and value) with a
 * log-friendly toString.
 */
package net.talvezo.weather.current;

/**
 * 現在の天気の風要素（wind/speed, wind/direction）
 */
public class Wind {
	public String speed;
	public String speedName;
	public String speedValue;
	public String direction;
	public String directionName;
	public String directionValue;
	public String directionCode;

	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		_out.append("Wind [");
		_out.append("speed=").append(speed);
		// The log keys use the "_attr_" names, not the field names, and the bare speed and
		// direction fields print first.
		_out.append(", speed_attr_name=").append(speedName);
		_out.append(", speed_attr_value=").append(speedValue);
		_out.append(", direction=").append(direction);
		_out.append(", direction_attr_name=").append(directionName);
		_out.append(", direction_attr_value=").append(directionValue);
		_out.append(", direction_attr_code=").append(directionCode);
		_out.append("]");
		return _out.toString();
	}
}
