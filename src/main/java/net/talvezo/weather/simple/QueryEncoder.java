package net.talvezo.weather.simple;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map を「key=value,」形式に連結し Base64 エンコード（およびその逆）するヘルパー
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

	/**
	 * toQueryString の逆: '_' を '=' に戻して Base64 をデコードし「key=value,」を Map にする
	 * @param query toQueryString の結果
	 * @return Map<key,value>、値は String
	 */
	public static Map fromQueryString( String query ) {
		Map map = new LinkedHashMap();
		String[] pairs = decode( query ).split( "," );
		for ( int i = 0; i < pairs.length; i++ ) {
			int eq = pairs[i].indexOf( '=' );
			if ( eq > 0 ) {
				map.put( pairs[i].substring( 0, eq ), pairs[i].substring( eq + 1 ) );
			}
		}
		return map;
	}

	/**
	 * エンコードの逆: '_' を '=' に戻して Base64 をデコードした文字列
	 */
	public static String decode( String text ) {
		return new String( android.util.Base64.decode( text.replace( '_', '=' ), android.util.Base64.DEFAULT ) );
	}

}
