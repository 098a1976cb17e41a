package net.talvezo.http;

/**
 * Lets implementations rewrite a response string before it is returned.
 */
public interface ResponseInterceptor {

	/**
	 * uri is the base URL plus "?" and the query string. The returned value replaces the response.
	 */
	String interceptResponse(String uri, String respStr);

}
