package net.talvezo.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for processing XML data
 */
public class XmlHandler extends DefaultHandler {
	final String TAG = this.getClass().getName();
	
	private StringBuilder text;
	/**
	 * Holds the currently open nodes; the bottom entry is a synthetic root that is never popped.
	 */
	private Stack stack;
	private XmlNode root = null;
	private int depth = 0;
	private boolean stripPrefix = false;
	
	/**
	 * Generates an blank string of a specific length
	 * 
	 * @param len Specifies the length of the string
	 * @return The blank string
	 */
	private String indent(int len) {
		String str = "";
		for (int i = 0; i < len; i++) {
			str += " ";
		}
		return str;
	}
	
	/**
	 * Adds a new attribute to the node
	 * 
	 * @param node
	 *            The current node
	 * @param key
	 *            The attribute name
	 * @param value
	 *            The attribute value
	 */
	private void addAttribute(XmlNode node, String key, String value) {		
		Map attrs = node.getAttributeMap();
		if (attrs == null) {
			attrs = new LinkedHashMap();
			node.setAttributeMap(attrs);
		}
		
		attrs.put(key, value);		
	}

	/**
	 * addChild
	 * 
	 * @param parent
	 *            the parent xmlnode
	 * @param key
	 *            the name under which the child is stored
	 * @param child
	 *            the new xmlnode
	 */
	private void addChild(XmlNode parent, String key, XmlNode child) {
		Map childMap = parent.getChildMap();
		if (childMap == null) {
			childMap = new LinkedHashMap();
			parent.setChildMap(childMap);
		}
		
		List<XmlNode> children;
		// Children are grouped by element name in insertion order, and same-name siblings keep
		// document order within their list.
		if (childMap.containsKey(key)) {
			children = (List<XmlNode>)childMap.get(key);
		} else {
			children = new ArrayList<XmlNode>();
			childMap.put(key, children);
		}
		
		children.add(child);
	}

	/**
	 * getRoot
	 * 
	 * @return the root of the xml tree
	 */
	public XmlNode getRoot() {
		return root;
	}
	
	/**
	 * Sets whether or not XML namespaces will be stripped
	 * 
	 * @param stripPrefix  Indicates whether or not namespaces should be stripped
	 */
	public void setStripPrefix(boolean stripPrefix) {
		this.stripPrefix = stripPrefix;
	}

	/**
	 * Process character data
	 * 
	 * @param ch
	 *            a character buffer
	 * @param start
	 *            the beginning for reading characters
	 * @param length
	 *            the number of characters to read
	 * 
	 */ 
	@Override
	public void characters(char ch[], int start, int length) {
		String s = new String(ch, start, length);
		text.append(s);
	}

	/**
	 * Recieve notification of the end of an element
	 * 
	 * @param uri
	 *            The Namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed.
	 * @param localName
	 *            The local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed.
	 * @param qName
	 *            The qualified name (with prefix), or the empty string if
	 *            qualified names are not available.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (stripPrefix) {
			if (qName != null && "".equals(qName)) {
			}
		}
		
		XmlNode node;
		node = (XmlNode) stack.pop();
		// Only characters seen since the last start tag reach this node, so for <a>x<b/>y</a> the
		// text of a is "y".
		node.setText(text.toString());
		text = new StringBuilder();
		
		depth--;		
	}
	
	/**
	 * Start of document, initialize variables
	 * 
	 */
	@Override
	public void startDocument() {
		stack = new Stack();
	}

	/**
	 * Recieve notification of the beginning of an element
	 * 
	 * @param uri
	 *            The Namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed.
	 * @param localName
	 *            The local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed.
	 * @param qName
	 *            The qualified name (with prefix), or the empty string if
	 *            qualified names are not available.
	 * @param attributes
	 *            The attributes attached to the element.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (stripPrefix) {
			if (qName != null && !"".equals(qName)) {
				// remove namespace prefix
				String[] parts = qName.split(":");
				if (parts.length > 1) {
					localName =  parts[1];
				} else {
					localName = parts[0];
				}
			}
		} else {
			// Without stripping, the qualified name, with any prefix, is used as the node name.
			localName = qName;
		}
		
		depth++;

		// The first element creates a synthetic root, so getRoot() returns a node whose child map
		// holds the document element.
		if (stack.empty() == true) {
			root = new XmlNode();
			stack.push(root);
		}
		// Pop followed by push reads the top of the stack without removing it.
		XmlNode parent = (XmlNode) stack.pop();
		stack.push(parent);

		// reset text buffer
		text = new StringBuilder();
		
		XmlNode node = new XmlNode();
		node.setName(localName);
		int len = attributes.getLength();

		StringBuffer buffer = new StringBuffer();
		buffer.append(indent(depth) + "<" + localName);
		for (int i = 0; i < len; i++) {
			buffer.append((attributes.getQName(i) + "=\"" + attributes
					.getValue(i) + "\""));
			// Attribute keys keep their qualified names even when prefixes are stripped; a
			// repeated key keeps the last value.
			addAttribute(node, attributes.getQName(i), attributes.getValue(i));		
		}
		buffer.append(">");
		

		addChild(parent, localName, node);
		stack.push(node);
	}
}
