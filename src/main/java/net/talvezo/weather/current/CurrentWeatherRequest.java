/*
 * Fetches the current weather for a latitude and longitude over HTTP and turns the XML reply into
 * a CurrentWeather. fetch builds one GET request against the static BaseRequest.baseUrl, using the
 * inherited apiKey and apiSecret as basic-auth credentials. It sends the request and hands the
 * returned node tree straight to parse. parse can also be called on its own with any XmlNode that
 * has a current child, so a saved reply can be decoded without the network.
 */
package net.talvezo.weather.current;

import java.util.Date;

import net.talvezo.http.ApiRequest;
import net.talvezo.http.HttpException;
import net.talvezo.weather.base.BaseRequest;
import net.talvezo.xml.XmlNode;

/**
 * 現在の天気の取得
 */
public class CurrentWeatherRequest extends BaseRequest {

	/**
	 * 指定した緯度・経度の現在の天気を取得
	 * 
	 * @throws HttpException
	 */
	public CurrentWeather fetch(String latitude, String longitude)
			throws HttpException {
		ApiRequest req =  new ApiRequest();
		req.setBasicAuth(apiKey, apiSecret);
		// baseUrl is read at call time, so reassigning the static field redirects every later
		// fetch, forecasts included.
		req.setEndpoint(baseUrl + "/data/2.5/weather");
		req.addParam("lat", latitude);
		req.addParam("lon", longitude);
		// mode=xml is what parse expects. Changing either parameter changes what the stored
		// strings mean, because they are copied without conversion.
		req.addParam("mode", "xml");
		req.addParam("units", "internal");
		req.setMethod("GET");
		// An HttpException from send reaches the caller unchanged; parse only runs once a reply
		// has arrived.
		XmlNode res = req.send();
		return parse(res);
	}

	/**
	 * XML から CurrentWeather を展開
	 * 
	 * @param xml
	 * @return
	 */
	public CurrentWeather parse(XmlNode xml) {
		CurrentWeather current = new CurrentWeather();
		current.city = new City();
		current.city.attributes = new CityAttributes();
		// Records when this parse ran on the local clock, not when the server measured the
		// weather; SimpleWeather formats it into accessTime.
		current.fetchTime = new Date();
		// All lookups hang off the current element, which must hold city, temperature, humidity,
		// pressure, wind, clouds, precipitation, weather and lastupdate children.
		XmlNode root_layer = xml.getChild("current");
		XmlNode root_layer_city_layer = root_layer.getChild("city");
		current.city.attributes.id = root_layer_city_layer.getAttribute("id");
		current.city.attributes.name = root_layer_city_layer
				.getAttribute("name");
		// Bare fields such as coord take the element's own toString form, while the suffixed
		// fields below read single attributes of the same element.
		current.city.coord = root_layer_city_layer.getChild("coord").toString();
		current.city.coordLon = root_layer_city_layer.getChild("coord")
				.getAttribute("lon");
		current.city.coordLat = root_layer_city_layer.getChild("coord")
				.getAttribute("lat");
		current.city.country = root_layer_city_layer.getChild("country")
				.toString();
		current.city.sun = root_layer_city_layer.getChild("sun")
				.toString();
		current.city.sunSet = root_layer_city_layer.getChild("sun")
				.getAttribute("set");
		current.city.sunRise = root_layer_city_layer.getChild("sun")
				.getAttribute("rise");
		current.temperature = root_layer.getChild("temperature")
				.toString();
		current.temperatureMin = root_layer.getChild("temperature")
				.getAttribute("min");
		current.temperatureUnit = root_layer.getChild("temperature")
				.getAttribute("unit");
		current.temperatureMax = root_layer.getChild("temperature")
				.getAttribute("max");
		current.temperatureValue = root_layer.getChild("temperature")
				.getAttribute("value");
		current.humidity = root_layer.getChild("humidity")
				.toString();
		current.humidityUnit = root_layer.getChild("humidity")
				.getAttribute("unit");
		current.humidityValue = root_layer.getChild("humidity")
				.getAttribute("value");
		current.pressure = root_layer.getChild("pressure")
				.toString();
		current.pressureUnit = root_layer.getChild("pressure")
				.getAttribute("unit");
		current.pressureValue = root_layer.getChild("pressure")
				.getAttribute("value");
		// Wind is the only group with a second level: speed and direction are child elements of
		// wind, each with its own attributes.
		current.wind = new Wind();
		current.wind.speed = root_layer.getChild("wind").getChild("speed")
				.toString();
		current.wind.speedName = root_layer.getChild("wind")
				.getChild("speed").getAttribute("name");
		current.wind.speedValue = root_layer.getChild("wind")
				.getChild("speed").getAttribute("value");
		current.wind.direction = root_layer.getChild("wind").getChild(
				"direction").toString();
		current.wind.directionName = root_layer.getChild("wind")
				.getChild("direction").getAttribute("name");
		current.wind.directionValue = root_layer.getChild("wind")
				.getChild("direction").getAttribute("value");
		current.wind.directionCode = root_layer.getChild("wind")
				.getChild("direction").getAttribute("code");
		current.clouds = root_layer.getChild("clouds").toString();
		current.cloudsName = root_layer.getChild("clouds")
				.getAttribute("name");
		current.cloudsValue = root_layer.getChild("clouds")
				.getAttribute("value");
		current.precipitation = root_layer.getChild("precipitation")
				.toString();
		current.precipitationUnit = root_layer.getChild(
				"precipitation").getAttribute("unit");
		current.precipitationValue = root_layer.getChild(
				"precipitation").getAttribute("value");
		current.precipitationMode = root_layer.getChild(
				"precipitation").getAttribute("mode");
		current.weather = root_layer.getChild("weather").toString();
		current.weatherIcon = root_layer.getChild("weather")
				.getAttribute("icon");
		current.weatherValue = root_layer.getChild("weather")
				.getAttribute("value");
		current.weatherNumber = root_layer.getChild("weather")
				.getAttribute("number");
		current.lastUpdate = root_layer.getChild("lastupdate").toString();
		current.lastUpdateValue = root_layer.getChild("lastupdate")
				.getAttribute("value");
		return current;
	}
}
