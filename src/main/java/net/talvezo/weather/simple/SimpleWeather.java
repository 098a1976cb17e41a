/*
 * Holds one simplified weather snapshot, either the current weather or one forecast period, mostly
 * as strings. The two-argument constructor fills it from a CurrentWeather through populate, while
 * SimpleForecastBuilder writes the fields of forecast entries directly. toMap flattens the state
 * into an ordered map that QueryEncoder turns into a query string. toString renders a labelled
 * report, with Celsius and Fahrenheit derived from the stored Kelvin strings. enabled tells
 * consumers whether the fields were filled.
 */
package net.talvezo.weather.simple;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import net.talvezo.weather.current.City;
import net.talvezo.weather.current.CityAttributes;
import net.talvezo.weather.current.CurrentWeather;
import net.talvezo.weather.current.Wind;
import net.talvezo.weather.format.DateFormatter;
import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.PressureConverter;
import net.talvezo.weather.format.TemperatureConverter;
import net.talvezo.weather.format.TemperatureUnit;
import net.talvezo.weather.format.WeatherCondition;
import net.talvezo.weather.format.WeatherIconClassifier;
import net.talvezo.weather.format.WindFormatter;

/**
 * 現在または予報の時間帯の天気を単純化して保持
 */
public class SimpleWeather {

	//-- 都市 
	
	/**
	 * 取得時刻
	 */
	public String accessTime;
	
	/**
	 * Empty for forecast entries, which have no city id; taken from the city attributes for
	 * current weather.
	 */
	public String cityId;

	public String cityName;

		/**
		 * Both coordinates are kept as received text and appear in toMap under the keys lng and
		 * lat.
		 */
		public String longitude;

		public String latitude;

	public String country;

	/** 
	 * 対象となる開始時間
	 */
	public Date startDate;
	
	/** 
	 * 対象となる終了時間
	 */
	public Date endDate;
	
	/**
	 * 日の出
	 */
	public Date sunrise;

	/** 
	 * 日の入り
	 */
	public Date sunset;


	// -- 天気 
	/**
	 * 気温(K)
	 */
	public String temperatureKelvin;

	/**
	 * 最高気温(K)
	 */
	public String maxTemperatureKelvin;

	/**
	 * 最低気温(K)
	 */
	public String minTemperatureKelvin;

	/**
	 *  昼夜区分
	 */
	public DayPeriod dayOrNight;

	/**
	 * 天気
	 */
	public WeatherCondition simpleWeather;

	/**
	 * 湿度
	 */
	public String humidity;

	/**
	 * 気圧(hPa)
	 */
	public String pressureHpa;

	/**
	 * 気圧(inchHg)
	 */
	public String pressureInchHg;

	/**
	 * 風向(0°-360°)
	 */
	public String windDirectionNumber;

	/**
	 * 風向(呼称)
	 */
	public String windDirectionName;

	/**
	 * 風速(m/s)
	 */
	public String windSpeedMps;

	/**
	 * 風速(mph)
	 */
	public String windSpeedMph;

	/** 
	 * 天気予報エンコード済み
	 */
	public String extra;

	/** 
	 * forecast weather requested
	 */
	public SimpleForecast forecast;

	/** 
	 * SimpleForecastEnabled
	 */
	public boolean enabled = false;

	/**
	 * Starts empty and is only written for forecast entries; populate leaves it untouched, so
	 * current-weather maps carry an empty locationName.
	 */
	public String locationName = "";
	
	/**
	 * 気温の単位変換
	 */
	private final TemperatureConverter unitConverter = new TemperatureConverter();

	/**
	 * 天気アイコンから昼夜・天気を分類
	 */
	private final WeatherIconClassifier iconClassifier = new WeatherIconClassifier();

	/**
	 * 日付のパース、整形
	 */
	private final DateFormatter dateFormatter;

	/**
	 * 日付のパース、整形に使用する基準タイムゾーン
	 */
	private TimeZone timeZone = null;

	/** 
	 * 気圧の単位変換
	 */
	private final PressureConverter pressureConverter = new PressureConverter();

	/** 
	 * 風速変換
	 */
	private final WindFormatter windConverter = new WindFormatter();

	private CurrentWeather currentWeather;

	/**
	 * Field initializers have already run, so timeZone is still null here and the formatter
	 * receives a null zone; SimpleForecastBuilder creates its entries through this constructor.
	 */
	public SimpleWeather() {
		dateFormatter = new DateFormatter(timeZone);
	}

	/**
	 * @param currentWeather CurrentWeather
	 * @param timeZone
	 */
	public SimpleWeather( CurrentWeather currentWeather, TimeZone timeZone ) {
		// The formatter must exist before populate runs, because populate uses it for every date
		// conversion.
		dateFormatter = new DateFormatter( timeZone );
		this.timeZone = timeZone;
		this.currentWeather = currentWeather;
		// A null CurrentWeather, which WeatherClient passes when the fetch failed or a coordinate
		// was missing, leaves the fields unset and enabled false.
		if( currentWeather != null ){
			populate( currentWeather, timeZone );
			enabled = true;
		}else{
			enabled = false;
		}
	}

	/**
	 * このオブジェクトの状態を Map にする <br>
	 * Map<property name in the state, property value as String>
	 * @return simpleMapUsedQueryString
	 */
	public Map toMap() {
		// LinkedHashMap keeps insertion order, so QueryEncoder writes the keys in the order listed
		// here. Null values are allowed and become the text null once concatenated.
		Map simpleMapUsedQueryString = new LinkedHashMap();
		try {
			// enabled goes in first, and the catch below rebuilds the map with only this key.
			simpleMapUsedQueryString.put( "enabled", Boolean.toString( enabled ) );

			/* about itself */
			simpleMapUsedQueryString.put( "accessTime", accessTime );
	
			/* city as location of query */
			simpleMapUsedQueryString.put( "locationName", locationName );
			simpleMapUsedQueryString.put( "lng", longitude );
			simpleMapUsedQueryString.put( "lat", latitude );
			simpleMapUsedQueryString.put( "country", country );
	
			/* city of query cityId */
			simpleMapUsedQueryString.put( "cityId", cityId );
			simpleMapUsedQueryString.put( "cityName", cityName );
			simpleMapUsedQueryString.put( "sunriseDate", dateFormatter.formatIso( sunrise ) );
			simpleMapUsedQueryString.put( "sunsetDate", dateFormatter.formatIso( sunset ) );
	
			/* conditions as case */
			simpleMapUsedQueryString.put( "tempCurrentK", temperatureKelvin );
			simpleMapUsedQueryString.put( "tempMaxK", maxTemperatureKelvin );
			simpleMapUsedQueryString.put( "tempMinK", minTemperatureKelvin );
			// dayOrNight and simpleWeather are dereferenced here. On an object that was never
			// filled, such as one built from a null CurrentWeather, the map therefore collapses to
			// just enabled=false at this point at the latest.
			simpleMapUsedQueryString.put( "dayOrNight", dayOrNight.toString() );
			simpleMapUsedQueryString.put( "simpleWeather", simpleWeather.toString() );
			simpleMapUsedQueryString.put( "humidityPercent", humidity );
			simpleMapUsedQueryString.put( "pressureHpa", pressureHpa );
			simpleMapUsedQueryString.put( "pressureInchHg", pressureInchHg );			
			simpleMapUsedQueryString.put( "windDirectionNumber", windDirectionNumber );
			simpleMapUsedQueryString.put( "windDirectionName", windDirectionName );
			simpleMapUsedQueryString.put( "windSpeedMps", windSpeedMps );
			simpleMapUsedQueryString.put("windSpeedMph", windSpeedMph);
			
			// These keys are optional. Current-weather maps lack startDate and endDate, and
			// forecast entries lack weather_extra1 because only WeatherClient sets extra.
			if( startDate != null ){
				simpleMapUsedQueryString.put( "startDate", dateFormatter.formatIso( startDate ));
			}
			
			if( endDate != null ){
				simpleMapUsedQueryString.put( "endDate", dateFormatter.formatIso( endDate ));
			}
			
			if( extra != null ){
				simpleMapUsedQueryString.put( "weather_extra1", extra );
			}

		} catch ( Exception e ) {
			e.printStackTrace();
			// Any failure discards the partial output rather than returning a half-filled map.
			simpleMapUsedQueryString.clear();
			simpleMapUsedQueryString.put( "enabled", Boolean.toString( false ) );
		}
		return simpleMapUsedQueryString;
	}

	/**
	 * 属性にセット
	 */
	public void populate( CurrentWeather currentWeather, TimeZone timeZone ) {
		City city = currentWeather.city;
		CityAttributes cityAttributes = city.attributes;
		// accessTime is the local parse time formatted as ISO text, not a server timestamp.
		accessTime = dateFormatter.formatIso( currentWeather.fetchTime );
		cityId = cityAttributes.id;
		cityName = cityAttributes.name;
		longitude = city.coordLon;
		latitude = city.coordLat;
		country = city.country;
		String sunriseText = city.sunRise;
		String sunsetText = city.sunSet;
		// Sunrise and sunset are parsed by the formatter built from the constructor's zone.
		sunrise = dateFormatter.parseToDate( sunriseText );
		sunset = dateFormatter.parseToDate( sunsetText );
		// Kelvin strings are copied unchanged; conversion to Celsius or Fahrenheit happens only in
		// toString.
		temperatureKelvin = currentWeather.temperatureValue;
		maxTemperatureKelvin = currentWeather.temperatureMax;
		minTemperatureKelvin = currentWeather.temperatureMin;
		String weatherIcon = currentWeather.weatherIcon;
		// Day period and condition are both derived from the single weather icon attribute.
		this.dayOrNight = iconClassifier.dayPeriodOf( weatherIcon );
		this.simpleWeather = iconClassifier.conditionOf( weatherIcon );
		// Humidity stays as the raw attribute text here, unlike forecast entries, whose humidity
		// is cut to an integer.
		humidity = currentWeather.humidityValue;
		pressureHpa = currentWeather.pressureValue;
		// The inch-of-mercury value is derived from the hPa string stored just above.
		pressureInchHg = pressureConverter.toInchHg( pressureHpa );
		Wind wind = currentWeather.wind;
		windDirectionNumber = wind.directionValue;
		this.windDirectionName = windConverter.compassPointOf( windDirectionNumber );
		windSpeedMps = windConverter.formatNumber( wind.speedValue );
		// mph is computed from the formatted m/s string, not the raw attribute, which is the
		// reverse of SimpleForecastBuilder.
		windSpeedMph = windConverter.formatSpeedMph( windSpeedMps );
	}
	
	@Override
	public String toString() {
		// The report recomputes inches, the compass name and mph from the source fields instead of
		// printing pressureInchHg, windDirectionName and windSpeedMph.
		TemperatureConverter converter = new TemperatureConverter();
		StringBuilder _out = new StringBuilder();
		_out.append( "都市情報***********************" ).append( "\n" );
		_out.append( "都市ID" ).append( "=" ).append( cityId ).append( "\n" );
		_out.append( "都市名" ).append( "=" ).append( cityName ).append( "\n" );
		_out.append( "経度" ).append( "=" ).append( longitude );
		_out.append( "\n" );
		_out.append( "緯度" ).append( "=" ).append( latitude );
		_out.append( "\n" );
		_out.append( "国" ).append( "=" ).append( country );
		_out.append( "\n" );
		_out.append( "日の出" ).append( "=" ).append( sunrise );
		_out.append( "\n" );
		_out.append( "日の入り" ).append( "=" ).append( sunset );
		_out.append( "\n" );
		_out.append( "\n" );

		_out.append( "天気情報***********************" ).append( "\n" );
		if( startDate != null ){
			_out.append( "対象となる開始時間" ).append( "=" ).append( startDate ).append( "\n" );
		}
		
		if( endDate != null ){
			_out.append( "対象となる終了時間" ).append( "=" ).append( endDate ).append( "\n" );
		}
		
		// All six conversions start from the Kelvin strings; the object itself stores no Celsius
		// or Fahrenheit values.
		String temperatureC = converter.convertUnit( temperatureKelvin, TemperatureUnit.C );
		String maxTemperatureC = converter.convertUnit( maxTemperatureKelvin, TemperatureUnit.C );
		String minTemperatureC = converter.convertUnit( minTemperatureKelvin, TemperatureUnit.C );
		String temperatureF = converter.convertUnit( temperatureKelvin, TemperatureUnit.F );
		String maxTemperatureF = converter.convertUnit( maxTemperatureKelvin, TemperatureUnit.F );
		String minTemperatureF = converter.convertUnit( minTemperatureKelvin, TemperatureUnit.F );
		_out.append( "" ).append( "\n" );
		_out.append( "気温(K)" ).append( "=" ).append( temperatureKelvin ).append( "\n" );
		_out.append( "最高気温(K)" ).append( "=" ).append( maxTemperatureKelvin ).append( "\n" );
		_out.append( "最低気温(K)" ).append( "=" ).append( minTemperatureKelvin ).append( "\n" );
		_out.append( "" ).append( "\n" );
		_out.append( "気温(°C)" ).append( "=" ).append( temperatureC ).append( "\n" );
		_out.append( "最高気温(°C)" ).append( "=" ).append( maxTemperatureC ).append( "\n" );
		_out.append( "最低気温(°C)" ).append( "=" ).append( minTemperatureC ).append( "\n" );
		_out.append( "" ).append( "\n" );
		_out.append( "気温(°F)" ).append( "=" ).append( temperatureF ).append( "\n" );
		_out.append( "最高気温(°F)" ).append( "=" ).append( maxTemperatureF ).append( "\n" );
		_out.append( "最低気温(°F)" ).append( "=" ).append( minTemperatureF ).append( "\n" );
		_out.append( "天気" + "=" + dayOrNight + "_" + simpleWeather ).append( "\n" );
		_out.append( "湿度(%)" + "=" + humidity ).append( "\n" );
		
		_out.append( "気圧(hPa)" + "=" + pressureHpa ).append( "\n" );
		_out.append( "気圧(in.)" + "=" + pressureConverter.toInchHg( pressureHpa ) ).append( "\n" );
		
		_out.append( "風向(0°-360°)" + "=" + windDirectionNumber ).append( "\n" );
		_out.append( "風向(呼称)" + "=" + windConverter.compassPointOf( windDirectionNumber  ) ).append( "\n" );
		_out.append( "風速(m/s)" + "=" + windSpeedMps  ).append( "\n" );
		_out.append( "風速(mph)" + "=" + windConverter.formatSpeedMph( windSpeedMps  ) ).append( "\n" );
		// extra is set only by WeatherClient, on a current-weather object whose requested forecast
		// succeeded, so forecast entries never print this line.
		if( extra != null ){
			_out.append( "weather_extra1" + "=" + extra ).append( "\n" );
		}
		return _out.toString();
	}
}
