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
}
