package net.talvezo.weather.simple;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map を「key=value,」形式に連結し Base64 エンコードするヘルパー
 */
public class QueryEncoder {

	/**
	 * 引数文字列を生成
	 * @param map Map<key,value>
	 * @return Base64 encoded query string with '=' replaced by '_'
	 */
	public static String toQueryString( Map map ) {
		StringBuilder url = new StringBuilder();
		String key;
		Set keys = map.keySet();
		Iterator iterator = keys.iterator();
		while ( iterator.hasNext() ) {
			key = (String)iterator.next();
			// Null values come out as the text "null", and no escaping is done, so a ',' or '='
			// inside a value cannot be told apart from the separators.
			url.append( key + "=" + (String)map.get( key ) + "," );
		}
		// Base64.encode uses the platform default charset, so non-ASCII values encode differently
		// from one platform to another.
		return Base64.encode( url.toString() ).replaceAll( "=", "_" ).replaceAll( "\n", "" );
	}

}
