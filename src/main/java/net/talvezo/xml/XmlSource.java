package net.talvezo.xml;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class to store XML data.  Provides methods to read streams of XML data into
 * text strings, and read text strings into ByteInputStreams.
 */
public class XmlSource {
	static final String TAG = XmlSource.class.getName(); 
	private byte[] data = null;
	private String text;  // cleaned text of the last textStream() call
	private static final Pattern DECLARED_ENCODING =
			Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9][\\w.:-]*)");
	
	/**
	 * Returns an InputStream pointing to the XML data in memory
	 * 
	 * @return An InputStream pointing to XML data in memory
	 */
	public InputStream openStream() {
		// Each call returns a fresh stream over the same bytes, so every reader starts at byte 0;
		// returns null before load() or after clear().
		if (data != null)
			return new ByteArrayInputStream(data);
		else
			return null;
	}
	
	/**
	 * Load XML data into memory from an InputStream
	 * 
	 * @param is  InputStream containing XML data
	 * @throws IOException when the stream can't be read
	 */
	public void load(InputStream is) throws IOException {
		try {
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream bis = new BufferedInputStream(is);
			int read;
			
			// Copies the whole stream into memory in 1024-byte chunks; the loop ends when read()
			// returns -1 at end of stream.
			while (( read = bis.read(buffer, 0, buffer.length)) > 0) {
				baos.write(buffer, 0, read);
			}
			
			bis.close();
			// data is replaced only after the whole stream has been read, so a failure part way
			// through leaves the previous data in place.
			data = baos.toByteArray();
		}
		catch (Exception e) {
			// Errors are printed and thrown on, so callers can tell a failed load from an empty one.
			e.printStackTrace();
			throw e;
		}		
	}
	
	/**
	 * Remove data from memory
	 */
	public void clear() {
		data = null;
	}
	
	/**
	 * Read data from memory and convert it into a string
	 * 
	 * @return The text of the XML document as a String
	 */
	public String readText() {
		String str = null;
		if (data != null) {
			// convert XML to string
			BufferedReader reader = null;
			InputStreamReader inReader = null;
			InputStream inStream = null;
			StringBuilder builder = new StringBuilder();
			String line;
			
			try {
				if ((inStream = openStream()) != null) {
					inReader = new InputStreamReader(inStream, charset());
					reader = new BufferedReader(inReader);
					
					// readLine() drops line terminators and each line is re-joined with "\n", so
					// "a\r\nb" becomes "a\nb\n"; a final newline is always added.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
						builder.append("\n");
					}
				} else {
					return str;
				}
			} catch (IOException e) {
				e.printStackTrace();			
			} catch (Exception e1) {				
				e1.printStackTrace();
				
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (inReader != null) {
					try {
						inReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Reached even after a caught exception, so a partial read yields the lines built so
			// far.
			str = builder.toString();
		}
		
		return str;
	}
	
	/**
	 * The document's own charset: UTF-16 after a UTF-16 byte order mark, else the one the XML
	 * declaration names where it is known, else UTF-8.
	 */
	private String charset() {
		if (data.length > 1 && ((data[0] == (byte) 0xFE && data[1] == (byte) 0xFF) || (data[0] == (byte) 0xFF && data[1] == (byte) 0xFE)))
			return "UTF-16";
		Matcher m = DECLARED_ENCODING.matcher(new String(data, 0, Math.min(data.length, 200), StandardCharsets.ISO_8859_1));
		return m.find() && Charset.isSupported(m.group(1)) ? m.group(1) : "UTF-8";
	}
	
	/**
	 * Returns the text of the XML document as an InputStream
	 * 
	 * @return the text of the XML document in memory, as an InputStream
	 */
	public InputStream textStream() {
		InputStream is = null;
		String str = readText();
		
		if (str != null) {
			// Remove any weird characters that might interfere with XML parsing.
			text = str.replaceAll("[\\uffff]", "");	
			is = new ByteArrayInputStream(text.getBytes(Charset.forName(charset())));  // convert back to an input stream, in the same charset
		}
		
		return is;
	}	
}
