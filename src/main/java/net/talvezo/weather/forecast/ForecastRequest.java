/*
 * Fetches the multi-period forecast for a latitude and longitude and decodes the XML reply into a
 * WeatherData. fetch mirrors the current-weather request, with the same credentials, the same
 * static baseUrl and the same mode and units parameters; only the path differs. parse fills three
 * parts: location details, one sunrise and sunset pair for the whole reply, and a ForecastList
 * with one ForecastEntry per time element. SimpleForecastBuilder consumes the result and converts
 * each entry into a SimpleWeather.
 */
package net.talvezo.weather.forecast;

import net.talvezo.http.ApiRequest;
import net.talvezo.http.HttpException;
import net.talvezo.weather.base.BaseRequest;
import net.talvezo.xml.XmlNode;

/**
 * 天気予報の取得
 */
public class ForecastRequest extends BaseRequest {

	/**
	 * 指定した緯度・経度の天気予報を取得
	 * 
	 * @throws HttpException
	 */
	public WeatherData fetch(String latitude, String longitude)
			throws HttpException {
		ApiRequest req =  new ApiRequest();
		req.setBasicAuth(apiKey, apiSecret);
		// baseUrl is static and shared with CurrentWeatherRequest, so both fetches always call the
		// same server.
		req.setEndpoint(baseUrl + "/data/2.5/forecast");
		req.addParam("lat", latitude);
		req.addParam("lon", longitude);
		req.addParam("mode", "xml");
		req.addParam("units", "internal");
		req.setMethod("GET");
		// HttpException is not caught here; SimpleForecastBuilder.build is where it becomes a
		// disabled forecast.
		XmlNode res = req.send();
		return parse(res);
	}

	/**
	 * XML からの WeatherData 展開
	 * 
	 * @param xml
	 * @return
	 */
	public WeatherData parse(XmlNode xml) {
		WeatherData forecast = new WeatherData();
		forecast.location = new LocationInfo();
		// Everything below is read under the weatherdata child. Location details sit under
		// location, and the sun times sit directly under the root rather than under a city
		// element.
		XmlNode root_layer = xml.getChild("weatherdata");
		XmlNode weatherdata_location_layer = root_layer.getChild("location");
		forecast.location.name = weatherdata_location_layer.getChild("name")
				.toString();
		forecast.location.country = weatherdata_location_layer.getChild(
				"country").toString();
		// The reply nests a second location element inside location. Its toString form and its
		// geobase, altitude and coordinate attributes are all taken from that inner node.
		forecast.location.location = weatherdata_location_layer.getChild(
				"location").toString();
		forecast.location.geobaseId = weatherdata_location_layer
				.getChild("location").getAttribute("geobaseid");
		forecast.location.geobase = weatherdata_location_layer.getChild(
				"location").getAttribute("geobase");
		forecast.location.altitude = weatherdata_location_layer.getChild(
				"location").getAttribute("altitude");
		forecast.location.longitude = weatherdata_location_layer
				.getChild("location").getAttribute("longitude");
		forecast.location.latitude = weatherdata_location_layer.getChild(
				"location").getAttribute("latitude");
		forecast.meta = new Meta();
		// calctime is stored only as the node's toString form; nothing else from meta is read.
		forecast.meta.calcTime = root_layer.getChild("meta")
				.getChild("calctime").toString();
		// One sunrise and sunset pair covers the whole reply, so every converted forecast entry
		// later shares the same pair.
		forecast.sunset = root_layer.getChild("sun").getAttribute(
				"set");
		forecast.sunrise = root_layer.getChild("sun").getAttribute(
				"rise");
		forecast.forecast = new ForecastList();
		// getChildArray gathers the time children of forecast, and the array below is sized to
		// match. A forecast with no time elements gives a zero-length times array, not null.
		XmlNode[] weatherdata_forecast_layer_time_layer = root_layer.getChild(
				"forecast").getChildArray("time");
		forecast.forecast.times = new ForecastEntry[weatherdata_forecast_layer_time_layer.length];
		for (int i = 0; i < weatherdata_forecast_layer_time_layer.length; i++) {
			// Each period gets a fresh ForecastEntry and TimeRange. The from and to values stay
			// raw strings and are only parsed to dates in SimpleForecastBuilder.
			forecast.forecast.times[i] = new ForecastEntry();
			forecast.forecast.times[i].timeRange = new TimeRange();
			forecast.forecast.times[i].timeRange.to =
					weatherdata_forecast_layer_time_layer[i].getAttribute("to");
			forecast.forecast.times[i].timeRange.from =
					weatherdata_forecast_layer_time_layer[i].getAttribute("from");
			// Each child follows the same pattern as the current reply: the bare field keeps the
			// node's toString form and the suffixed fields keep its attributes. For example, the
			// windSpeed mps attribute lands in windSpeedMps, and the temperature min attribute
			// lands in temperatureMin.
			forecast.forecast.times[i].symbol = weatherdata_forecast_layer_time_layer[i]
					.getChild("symbol").toString();
			forecast.forecast.times[i].symbolVar =
					weatherdata_forecast_layer_time_layer[i].getChild("symbol")
					.getAttribute("var");
			forecast.forecast.times[i].symbolName =
					weatherdata_forecast_layer_time_layer[i].getChild("symbol")
					.getAttribute("name");
			forecast.forecast.times[i].symbolNumber =
					weatherdata_forecast_layer_time_layer[i].getChild("symbol")
					.getAttribute("number");
			forecast.forecast.times[i].precipitation = weatherdata_forecast_layer_time_layer[i]
					.getChild("precipitation").toString();
			forecast.forecast.times[i].precipitationUnit =
					weatherdata_forecast_layer_time_layer[i].getChild("precipitation")
					.getAttribute("unit");
			forecast.forecast.times[i].precipitationValue =
					weatherdata_forecast_layer_time_layer[i].getChild("precipitation")
					.getAttribute("value");
			forecast.forecast.times[i].precipitationType =
					weatherdata_forecast_layer_time_layer[i].getChild("precipitation")
					.getAttribute("type");
			forecast.forecast.times[i].clouds = weatherdata_forecast_layer_time_layer[i]
					.getChild("clouds").toString();
			forecast.forecast.times[i].cloudsUnit =
					weatherdata_forecast_layer_time_layer[i].getChild("clouds")
					.getAttribute("unit");
			forecast.forecast.times[i].cloudsValue =
					weatherdata_forecast_layer_time_layer[i].getChild("clouds")
					.getAttribute("value");
			forecast.forecast.times[i].cloudsAll =
					weatherdata_forecast_layer_time_layer[i].getChild("clouds")
					.getAttribute("all");
			// Wind comes from two flat elements here, windDirection and windSpeed, not from a
			// nested wind element, and the direction is read from deg rather than value.
			forecast.forecast.times[i].windDirection = weatherdata_forecast_layer_time_layer[i]
					.getChild("windDirection").toString();
			forecast.forecast.times[i].windDirectionName =
					weatherdata_forecast_layer_time_layer[i].getChild("windDirection")
					.getAttribute("name");
			forecast.forecast.times[i].windDirectionDeg =
					weatherdata_forecast_layer_time_layer[i].getChild("windDirection")
					.getAttribute("deg");
			forecast.forecast.times[i].windDirectionCode =
					weatherdata_forecast_layer_time_layer[i].getChild("windDirection")
					.getAttribute("code");
			forecast.forecast.times[i].windSpeed = weatherdata_forecast_layer_time_layer[i]
					.getChild("windSpeed").toString();
			forecast.forecast.times[i].windSpeedMps =
					weatherdata_forecast_layer_time_layer[i].getChild("windSpeed")
					.getAttribute("mps");
			forecast.forecast.times[i].windSpeedName =
					weatherdata_forecast_layer_time_layer[i].getChild("windSpeed")
					.getAttribute("name");
			forecast.forecast.times[i].temperature = weatherdata_forecast_layer_time_layer[i]
					.getChild("temperature").toString();
			forecast.forecast.times[i].temperatureMin =
					weatherdata_forecast_layer_time_layer[i].getChild("temperature")
					.getAttribute("min");
			forecast.forecast.times[i].temperatureUnit =
					weatherdata_forecast_layer_time_layer[i].getChild("temperature")
					.getAttribute("unit");
			forecast.forecast.times[i].temperatureMax =
					weatherdata_forecast_layer_time_layer[i].getChild("temperature")
					.getAttribute("max");
			forecast.forecast.times[i].temperatureValue =
					weatherdata_forecast_layer_time_layer[i].getChild("temperature")
					.getAttribute("value");
			forecast.forecast.times[i].pressure = weatherdata_forecast_layer_time_layer[i]
					.getChild("pressure").toString();
			forecast.forecast.times[i].pressureUnit =
					weatherdata_forecast_layer_time_layer[i].getChild("pressure")
					.getAttribute("unit");
			forecast.forecast.times[i].pressureValue =
					weatherdata_forecast_layer_time_layer[i].getChild("pressure")
					.getAttribute("value");
			forecast.forecast.times[i].humidity = weatherdata_forecast_layer_time_layer[i]
					.getChild("humidity").toString();
			forecast.forecast.times[i].humidityUnit =
					weatherdata_forecast_layer_time_layer[i].getChild("humidity")
					.getAttribute("unit");
			forecast.forecast.times[i].humidityValue =
					weatherdata_forecast_layer_time_layer[i].getChild("humidity")
					.getAttribute("value");
		}
		return forecast;
	}
}
