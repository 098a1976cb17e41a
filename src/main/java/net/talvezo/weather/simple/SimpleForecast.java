/*
 * Collects the SimpleWeather built for each forecast period and can flatten them into one encoded
 * string. SimpleForecastBuilder sets enabled, and toString checks it to decide whether to list the
 * entries.
 */
package net.talvezo.weather.simple;

import java.util.ArrayList;
import java.util.List;

/**
 * <table id="operations">
 * <tbody>
 * <tr>
 * <th>時間帯に対する天気</th>
 * </tr>
 * </table> 
 */
public class SimpleForecast {

	/**
	 * 時間帯ごとの SimpleWeather
	 */
	public final List entries = new ArrayList();

	/** 
	 * SimpleForecastEnabled
	 */
	public boolean enabled = false;

	/**
	 * initialize this object to the state of just created
	 */
	public void clear(){
		// Only empties the list; enabled keeps its current value.
		entries.clear();
	}

	public void add( SimpleWeather sw ) {
		entries.add( sw );
	}

	/**
	 * @return 全時間帯をエンコードした文字列
	 */
	public String toEncodedQuery() {
		StringBuilder url = new StringBuilder();
		int size = entries.size();
		for ( int i = 0; i < size; i++ ) {
			url.append(QueryEncoder.toQueryString( ((SimpleWeather)entries.get( i )).toMap() ));
			url.append(",");
		}
		// Each entry is already Base64 with '=' turned into '_', so the comma separators stay
		// unambiguous. The joined text is then encoded a second time in the same way.
		return Base64.encode( url.toString() ).replaceAll( "=", "_" ).replaceAll( "\n", "" );
	}
	
	@Override
	public String toString() {
		StringBuilder _out = new StringBuilder();
		if( enabled ){
			int size = entries.size();
			for( int i=0; i<size; i++ ){
				_out.append( entries.get( i ) ).append("\n");
			}
		}else{
			_out.append("SimpleForecastWeather disabled");
		}
		return _out.toString();
	}
}
