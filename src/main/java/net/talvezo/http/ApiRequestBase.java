/*
 * Parses a response string into an XmlNode, namespace-aware only when namespaceAware is set. When
 * tagWithResponse is true, which is the default, it also stores the raw text on the node through
 * setTag.
 */
package net.talvezo.http;

import net.talvezo.xml.XmlNode;
import net.talvezo.xml.XmlParser;

public class ApiRequestBase {


    protected boolean namespaceAware = false;
    protected boolean tagWithResponse = true;

    protected XmlNode processResponse(String respStr) {
        XmlParser parser = new XmlParser(this.namespaceAware);
        XmlNode retval = parser.parse(respStr);

        if (this.tagWithResponse) {
            retval.setTag(respStr);
        }

        return retval;
    }
}
