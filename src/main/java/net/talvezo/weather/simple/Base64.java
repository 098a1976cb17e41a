/*
 * Encodes bytes as Base64 text and inserts a newline after every 72 input bytes; the callers in
 * this package strip those newlines again.
 */
package net.talvezo.weather.simple;

/**
 * Base64 エンコードのヘルパー
 */
class Base64 {

	private final static byte[] encodeTable = new byte[64];
	static{
		for( int i=0; i<64; ++i ){
			encodeTable[i] = (byte)"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i);
		}
	}

	public static String encode( String val ) {
		return encode( val.getBytes() );
	}

	public static String encode( byte[] val ) {
		return encode( val, 0, val.length );
	}

	/**
	 * Base64 エンコード（入力72バイトごとに改行を入れる）
	 * @return エンコード結果
	 */
	public static String encode( byte[] val, int offset, int length ) {
		// Four characters per started group of three bytes, plus one slot per newline; 72 input
		// bytes need 96 + 1 = 97.
		byte[] ret =
			new byte[ ((length + 2) / 3) * 4 + length/72 ];
		int len = offset + length;
		int  state = 0;
		int  lineLength = 0;
		byte prev = 0;
		int  pos = 0;
		for( int s=offset; s<len; ++s ){
			byte now = val[ s ];
			switch( ++state ){
			case 1:
				ret[ pos++ ] = encodeTable[ (now>>2) & 0x3f ];
				break;
			case 2:
			    ret[ pos++ ] = encodeTable[ ((prev<<4) & 0x30) | ((now>>4) & 0x0f) ];
				break;
			case 3:
			    ret[ pos++ ] = encodeTable[ ((prev<<2) & 0x3c) | ((now>>6) & 0x03) ];
			    ret[ pos++ ] = encodeTable[ now & 0x3f ];
				state = 0;
				break;
			}
			++lineLength;
			if( lineLength >= 72 ){
				ret[ pos++ ] = (byte)'\n';
				lineLength = 0;
			}
			prev = now;
		}
		// 残りのバイト数に応じてパディング
		switch( state ){
		// For input "M" (0x4D), the loop wrote index 0x4D>>2 = 19, which is 'T'. This case adds
		// index (0x4D<<4)&0x30 = 16, which is 'Q', then two '=' characters, giving TQ==.
		case 1:
		    ret[ pos++ ] = encodeTable[ (prev<<4) & 0x30 ];
			ret[ pos++ ] = '=';
			ret[ pos++ ] = '=';
			break;
		case 2:
		    ret[ pos++ ] = encodeTable[ (prev<<2) & 0x3c ];
			ret[ pos++ ] = '=';
			break;
		}
		return new String( ret );
	}

}
