package net.talvezo.weather.base;

/**
 * API リクエストの共通部分（認証情報）
 */
public class BaseRequest {

	/**
	 * Sent as the Basic auth credentials by both fetch requests; it is never set inside this
	 * class, so a subclass or the same package has to assign it before fetch is called.
	 */
	protected String apiKey;

	protected String apiSecret;

	/**
	 * Scheme, host and optional port of the weather server that both fetch requests call; set it
	 * to point the app at another server (e.g. a local stand-in, "http://127.0.0.1:PORT").
	 */
	public static String baseUrl = "https://api.openweathermap.org";
}
