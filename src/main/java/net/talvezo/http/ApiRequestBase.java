package net.talvezo.http;

import net.talvezo.xml.XmlNode;
import net.talvezo.xml.XmlParser;

public class ApiRequestBase {


    protected boolean secure = false;
    protected boolean autoParse = true;

    protected XmlNode processResponse(String respStr) {
        XmlParser parser = new XmlParser(this.secure);
        XmlNode retval = parser.parse(respStr);

        if (this.autoParse) {
            retval.setTag(respStr);
        }

        return retval;
    }
}
