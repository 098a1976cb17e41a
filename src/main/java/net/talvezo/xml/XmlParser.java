/*
 * Parses XML into an XmlNode tree using one SAX parser and one XmlHandler that each instance
 * builds and reuses on every parse call. The input is read fully into an XmlSource and decoded in
 * the document's own charset, with U+FFFF removed. The result is then re-encoded and given to the
 * reader. The returned tree is the handler's root. The String overload encodes its text as UTF-8
 * and turns every error into null.
 */
package net.talvezo.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A parser for XML data.
 */
public class XmlParser {
	private final SAXParserFactory factory = SAXParserFactory.newInstance();
	private SAXParser parser = null;
	private XmlHandler handler = null;
	private final String encoding = null;
	private boolean namespaceAware = false;

	/**
	 * XmlParser constructor
	 */
	public XmlParser(boolean namespaceAware) {
		try {
			parser = factory.newSAXParser();
			this.namespaceAware = namespaceAware;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		handler = new XmlHandler();
		if (namespaceAware) {
			handler.setStripPrefix(true);
		}
	}

	/**
	 * parse an xml stream
	 * 
	 * @param is
	 *            InputStream from an xml file or string
	 * @return XmlNode A parsed xml tree
	 */
	public XmlNode parse(InputStream is) throws IOException, SAXException {
		XMLReader r = null;
		XmlNode node = null;
		if (is != null) {
			try {
				// Set again on each call, so the handler follows this field and not only the
				// constructor's call.
				handler.setStripPrefix(namespaceAware);
				try {
					r = parser.getXMLReader();
					r.setContentHandler(handler);
					// Any external entity resolves to empty text, so it adds nothing and parsing
					// goes on.
					r.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(String publicId, String systemId) {
							// external entities are never fetched
							return new InputSource(new StringReader(""));
						}
					});
				} catch (SAXException e) {
					e.printStackTrace();
					throw e;
				}				
			
				InputStream inStream = null;
				XmlSource xmlSource = new XmlSource();
				try {
					xmlSource.load(is);
					
					try{
						inStream = xmlSource.textStream();
						r.parse(new InputSource(inStream));
					} catch(IOException e) {
						e.printStackTrace();
						throw e;
					} finally {
						if (inStream != null) {
							try {
								inStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
		
					// The root is a nameless holder whose child map holds the document element, so
					// "<a/>" gives a root with one child list under "a".
					node = handler.getRoot();
				} catch (SAXException e) {
					// A SAXException from parsing ends here as an empty node, while an IOException
					// reaches the caller.
					e.printStackTrace();					
					// return an empty xml node
					node = new XmlNode(); 					
				} finally {					
					// Buffered bytes are dropped whether parsing worked or not.
					xmlSource.clear();
				}				
			} finally {
				// The caller's stream is closed even when parsing failed.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					}
				}
			}
		}
		
		// Null only when the stream given was null.
		return node;
	}

	/**
	 * parse an xml string
	 * 
	 * @param xmldata
	 *            String An xml string that defines nodes
	 * @return XmlNode A parsed xml tree
	 */
	public XmlNode parse(String xmldata) {		
		ByteArrayInputStream bis;
		try {
			bis = new ByteArrayInputStream(xmldata.getBytes("utf-8"));
			try {
				return parse(bis);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();			
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
				
		// Reached only after a caught exception.
		return null;
	}
}
