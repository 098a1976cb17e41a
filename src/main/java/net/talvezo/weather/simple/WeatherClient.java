package net.talvezo.weather.simple;

import java.util.TimeZone;

import net.talvezo.http.HttpException;
import net.talvezo.weather.current.CurrentWeather;
import net.talvezo.weather.current.CurrentWeatherRequest;

/**
 * wrapper of {@link CurrentWeatherRequest}
 */
public class WeatherClient {

	/** 
	 * has been wrapped
	 */
	private final CurrentWeatherRequest currentRequest;

	private final SimpleForecastBuilder builder;

	/**
	 * Off by default, so forecasts are fetched only after setSimpleForecast(true).
	 */
	private boolean forecastEnabled;

	public WeatherClient() {
		currentRequest = new CurrentWeatherRequest();
		builder  = new SimpleForecastBuilder();
		forecastEnabled =  false;
	}
	
	/**
	 * 既定のタイムゾーンで天気を取得
	 * @param latitude
	 * @param longitude
	 * @return 取得した天気
	 */
	public SimpleWeather get( String latitude, String longitude ) {
		TimeZone timeZone = TimeZone.getDefault();
		return getInZone( latitude, longitude, timeZone );
	}

	/**
	 *  タイムゾーンを設定して天気を取得。<br>
	 * @param latitude
	 * @param longitude
	 * @param timeZone
	 * @return 取得した天気
	 */
	public SimpleWeather getInZone( String latitude, String longitude, TimeZone timeZone ) {
		CurrentWeather currentWeather = null;
		try {
			// Null coordinates skip the request. HttpException is swallowed, and in both cases the
			// result is a disabled SimpleWeather.
			currentWeather = ( latitude != null && longitude != null )? 
					currentRequest.fetch( latitude, longitude ) : null;
		} catch ( HttpException e ) {}
		SimpleWeather ret = new SimpleWeather( currentWeather, timeZone );
		// The forecast is fetched only when current weather succeeded, which means a second
		// request for each call.
		if ( ret.enabled && forecastEnabled){
			SimpleForecast forecast =
					builder.build( latitude, longitude );
			if ( forecast.enabled ) {
				// The encoded forecast goes into extra, and the map emits it as weather_extra1.
				ret.extra = forecast.toEncodedQuery();
				ret.forecast = forecast;
			} else {
				ret.extra = null;
			}
		}
		return ret;
	}
	
	/**
	 * @param forecastEnabled
	 * @return weather client being available to provide simple forecast
	 */
	public WeatherClient setSimpleForecast( boolean forecastEnabled ) {
		this.forecastEnabled = forecastEnabled;
		return this;
	}
}
