/*
 * Start and end texts of one forecast slot, kept unparsed.
 */
package net.talvezo.weather.forecast;

/**
 * 予報の時間帯（time@from, time@to）
 */
public class TimeRange {
	public String from;
	public String to;

	@Override
	public String toString() {
		return "TimeRange [from=" + from + ", to=" + to + "]";
	}
}
