package net.talvezo.weather.format;

/**
 * 天気アイコンのコード（例 "10d"）から昼夜と天気を分類。
 * 末尾の d/n が昼夜、先頭2桁が天気（01 快晴 … 50 霧）。
 */
public class WeatherIconClassifier {

	/**
	 * @param icon weather@icon / symbol@var
	 * @return 末尾 n なら NIGHT、d なら DAY、それ以外は null
	 */
	public DayPeriod dayPeriodOf(String icon) {
		if (icon == null || icon.isEmpty())
			return null;
		// Only the last character counts and it is case-sensitive: "10d" gives DAY, but "10D"
		// gives null.
		switch (icon.charAt(icon.length() - 1)) {
		case 'd':
			return DayPeriod.DAY;
		case 'n':
			return DayPeriod.NIGHT;
		default:
			return null;
		}
	}

	/**
	 * @param icon weather@icon / symbol@var
	 * @return アイコンの番号に当たる天気、不明なら UNKNOWN
	 */
	public WeatherCondition conditionOf(String icon) {
		// Null or a single character falls to UNKNOWN. Characters after the first two are ignored,
		// so "10x" still gives RAIN.
		String number = (icon != null && icon.length() >= 2) ? icon.substring(0, 2) : "";
		switch (number) {
		case "01":
			return WeatherCondition.CLEAR;
		case "02":
			return WeatherCondition.FEW_CLOUDS;
		case "03":
			return WeatherCondition.CLOUDS;
		case "04":
			return WeatherCondition.THICK_CLOUDS;
		case "09":
			return WeatherCondition.SHOWER_RAIN;
		case "10":
			return WeatherCondition.RAIN;
		case "11":
			return WeatherCondition.THUNDER;
		case "13":
			return WeatherCondition.SNOW;
		case "50":
			return WeatherCondition.MIST;
		default:
			return WeatherCondition.UNKNOWN;
		}
	}
}
