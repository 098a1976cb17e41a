/*
 * Holds the forecast's calculation time as raw text, printable for logs.
 */
package net.talvezo.weather.forecast;

/**
 * 予報の meta 要素
 */
public class Meta {
	public String calcTime;

	@Override
	public String toString() {
		return "Meta [calctime=" + calcTime + "]";
	}
}
