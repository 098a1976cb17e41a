package net.talvezo.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores one node of a parsed XML tree, with its attributes and children.
 */
public class XmlNode {
	private Map children = null;
	private Map attributes = null;
	private String tag;
	private boolean namespaceAware = false;
	private String name;
	private String text;
	
	/**
	 * XmlNode default constructor
	 */
	public XmlNode() {
	}

	/**
	 * getText
	 * 
	 * @return the text value
	 */
	public String getText() {
		return text;
	}
	/**
	 * set the name
	 * 
	 * @param name
	 *            xml node name
	 */
	protected void setName(String name) {
		this.name = name;
	}
	 
	/**
	 * set the attribute map
	 * 
	 * @param attrs
	 *            A map of the node's attributes
	 */
	protected void setAttributeMap(Map attrs) {
		this.attributes = attrs;
	}
	

	/**
	 * Sets whether or not the node should consider namespaces
	 * 
	 * @param namespaceAware  Specifies whether or not nodes should consider namespaces
	 */
	public void setNamespaceAware(boolean namespaceAware) {
		this.namespaceAware = namespaceAware;
	}
	
	/**
	 * getAttributeMap
	 * 
	 * @return A map of the node's attributes
	 */
	protected Map getAttributeMap() {
		return attributes;
	}

	/**
	 * set the text value of the node
	 * 
	 * @param text
	 *            new value of the node
	 */
	protected void setText(String text) {
		this.text = text;
	}	
	
	/**
	 * set the child map
	 * 
	 * @param children
	 *            A map of all of the node's children
	 */
	protected void setChildMap(Map children) {
		this.children = children;
	}

	/**
	 * getAttribute
	 * 
	 * @param name
	 *            An attribute name
	 * @return The value of the specified attribute
	 */
	public String getAttribute(String name) {		
		// With namespaceAware set, "x:id" is looked up as "id", but stored keys keep their
		// prefixes.
		String normName = normalizeName(name);		
		return attributes != null ? (String) attributes.get(normName) : null;		
	}

	/**
	 * getChildMap returns a map of the node's children
	 * 
	 * @return A map of all the node's children
	 */
	protected Map getChildMap() {
		return children;
	}
	
	/**
	 * getChildren
	 * 
	 * @param name
	 *            the name of the children
	 * @return the list of xmlnodes with that name, empty if there are none
	 */
	public List getChildren(String name) {
		
		String normName = normalizeName(name);
		List resultList;
		if (children != null) {		
			// A stored list is returned directly, so changes to it alter this node's children; a
			// missing name gives a new empty list.
			resultList = (List) children.get(normName);
			
			if(resultList != null) {
				// pass the namespaceAware setting on to the children
				Iterator it = resultList.iterator();
				while(it.hasNext()){
					XmlNode node = (XmlNode) it.next();
					// Children inherit this node's namespaceAware setting each time they are
					// fetched.
					node.setNamespaceAware(namespaceAware);
				}				
			} else {
				resultList = new ArrayList();
			}
		} else {
			resultList = new ArrayList();
		}

		return resultList;		
	}
	
	/**
	 * getChildArray
	 * 
	 * @param name
	 *            the name of the children
	 * @return an array of the xmlnodes with that name
	 */
	public XmlNode[] getChildArray(String name) {		
		// getChildren() normalizes again, so a name with one colon is reduced the same way twice.
		List childList = getChildren(normalizeName(name));
		return (XmlNode[]) childList.toArray(new XmlNode[0]);
	}
	
	/**
	 * getChild
	 * 
	 * @param name
	 *            the name of the child
	 * @return the xmlnode represented by name
	 */
	public XmlNode getChild(String name) {
		String normName = normalizeName(name);
		XmlNode resultNode;
		
		List childList = getChildren(normName);
		if (childList.size() > 0) {
			// return only first element
			resultNode = (XmlNode) childList.get(0);
			resultNode.setNamespaceAware(namespaceAware);
		}
		else {	
			// A missing child gives a placeholder with empty name and text, so chained getChild()
			// calls do not return null.
			resultNode = new XmlNode("", ""); // empty XmlNode, to avoid null pointer exception
		}
		
		return resultNode;
	}
	
	public XmlNode(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String normalizeName(String attributeName) {
		String normName = attributeName;
		if (namespaceAware) {
			// remove prefix if any
			String[] parts = attributeName.split(":");
			// "a:b" becomes "b", "a:b:c" becomes "b", and a name without a colon is unchanged.
			if (parts.length >= 2) {
				normName = parts[1];				
			}
		}
		
		return normName;
	}
	
	/**
	 * Attaches a tag to this node, such as the text it was parsed from
	 * 
	 * @param tag  The tag to attach
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * toString A string the represents this node
	 * 
	 */
	@Override
	public String toString() {
		// Returns the node text, which is null for a node whose text was never set.
		return getText();
	}
}
