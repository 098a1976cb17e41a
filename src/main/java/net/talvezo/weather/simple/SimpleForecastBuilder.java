/*
 * Fetches a forecast through ForecastRequest and turns each period into a SimpleWeather, gathered
 * in a SimpleForecast. build marks the whole forecast disabled when the HTTP call fails, while
 * toSimpleWeather marks a single entry disabled when one of its conversions throws. The formatters
 * and classifiers belong to the builder and are reused across entries.
 */
package net.talvezo.weather.simple;

import java.text.DecimalFormat;

import net.talvezo.http.HttpException;
import net.talvezo.weather.format.DateFormatter;
import net.talvezo.weather.format.PressureConverter;
import net.talvezo.weather.format.WeatherIconClassifier;
import net.talvezo.weather.format.WindFormatter;
import net.talvezo.weather.forecast.ForecastEntry;
import net.talvezo.weather.forecast.ForecastList;
import net.talvezo.weather.forecast.ForecastRequest;
import net.talvezo.weather.forecast.LocationInfo;
import net.talvezo.weather.forecast.WeatherData;

/**
 * wrapper of {@link ForecastRequest}
 */
public class SimpleForecastBuilder {

	/**
	 * 天気アイコンから昼夜・天気を分類
	 */
	private final WeatherIconClassifier iconClassifier = new WeatherIconClassifier();

	/** 
	 * 気圧の単位変換
	 */
	private final PressureConverter pressureConverter = new PressureConverter();

	/** 
	 * 風速変換
	 */
	private final WindFormatter windConverter = new WindFormatter();

	private final DateFormatter dateFormatter = new DateFormatter();

	private final DecimalFormat decimalFormat = new DecimalFormat( "0.0" );

	/**
	 * wrapped 
	 */
	public ForecastRequest forecastRequest = new ForecastRequest();

	/**
	 * 
	 * @param val
	 * @return 整数部分の文字列、変換できなければ空文字
	 */
	public String toIntString( String val ) {
		// Parses as float and then truncates toward zero: "65.7" gives "65" and "-0.5" gives "0".
		// Null or non-numeric text is caught, and the method returns "" after printing the stack
		// trace.
		String result = "";
		try {
			result += (int) Float.parseFloat( val );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * @param latitude 
	 * @param longitude 
	 * @return SimpleForecast
	 */
	public SimpleForecast build( String latitude, String longitude ) {
		SimpleForecast ret = new SimpleForecast();
		try {
			ret.clear();
			// enabled is set before the fetch, so a reply with zero periods still counts as a
			// working, empty forecast. Only an HttpException turns it off; any other exception
			// propagates to the caller.
			ret.enabled = true;
			
			WeatherData weatherdata = forecastRequest.fetch(latitude, longitude);
			ForecastList forecast = weatherdata.forecast;
			LocationInfo location = weatherdata.location;
			String sunrise = weatherdata.sunrise;
			String sunset = weatherdata.sunset;

			ForecastEntry[] childs = forecast.times;
			if( childs != null ){
				for ( ForecastEntry child : childs ) {
					// location, sunrise and sunset belong to the reply as a whole, so every entry
					// receives the same values.
					SimpleWeather converted = toSimpleWeather(
							child, location, sunrise, sunset );
					ret.add( converted );
				}
			}
		} catch ( HttpException e ) {
			e.printStackTrace();
			ret.enabled = false;
		}
		return ret;
	}

	/**
	 * @param entry 予報の時間帯
	 * @param location 
	 * @param sunrise 
	 * @param sunset 
	 * @return converted SimpleWeather
	 */
	SimpleWeather toSimpleWeather( ForecastEntry entry, LocationInfo location, 
			String sunrise, String sunset ) {
		SimpleWeather x = new SimpleWeather();
		try {
			String timeFrom = entry.timeRange.from;
			String timeTo = entry.timeRange.to;

			// The forecast location carries no city id, so cityId is an empty string instead of
			// null.
			x.cityId = "";
			x.cityName = location.name;
			x.country = location.country;
			x.dayOrNight = iconClassifier.dayPeriodOf( entry.symbolVar );
			// enabled is raised before the remaining conversions. If a later step throws, the
			// catch lowers it again, and the fields already set stay on the object.
			x.enabled = true;
			// Humidity is cut to its integer part here, whereas populate copies the
			// current-weather value unchanged.
			x.humidity = toIntString( entry.humidityValue );
			x.latitude = location.latitude;
			x.longitude = location.longitude;
			x.locationName = location.name;
			x.pressureHpa = entry.pressureValue;
			x.pressureInchHg = pressureConverter.toInchHg( x.pressureHpa );
			x.simpleWeather = iconClassifier.conditionOf( entry.symbolVar );
			x.sunrise = dateFormatter.parseToDate( sunrise );
			x.sunset = dateFormatter.parseToDate(sunset );
			// Already Kelvin (units=internal), copied as the current weather does.
			x.temperatureKelvin = entry.temperatureValue;
			x.maxTemperatureKelvin = entry.temperatureMax;
			x.minTemperatureKelvin = entry.temperatureMin;
			x.windDirectionNumber = entry.windDirectionDeg;
			x.windDirectionName = windConverter.compassPointOf( x.windDirectionNumber );
			// Miles per hour come from the raw mps attribute, not from the formatted windSpeedMps
			// stored on the line above.
			x.windSpeedMps = windConverter.formatNumber( entry.windSpeedMps );
			x.windSpeedMph = windConverter.formatSpeedMph( entry.windSpeedMps );
			x.startDate = dateFormatter.parseToDate(timeFrom);//it's time of begining
			x.endDate = dateFormatter.parseToDate(timeTo);//it's time of end
		} catch( Exception e ) {
			x.enabled = false;
			e.printStackTrace();
		}
		return x;
	}


}
