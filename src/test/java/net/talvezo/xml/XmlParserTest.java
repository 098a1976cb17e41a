package net.talvezo.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlParserTest {

    @Test
    public void readsNestedNodesAttributesTextAndRepeatedChildren() {
        XmlNode root = new XmlParser(false).parse(
                "<?xml version=\"1.0\"?><weatherdata><location><name>Kyoto</name>"
                        + "<location latitude=\"35.0\" longitude=\"135.7\"/></location>"
                        + "<forecast><time from=\"a\"/><time from=\"b\"/></forecast></weatherdata>");
        XmlNode data = root.getChild("weatherdata");
        assertEquals("Kyoto", data.getChild("location").getChild("name").getText());
        assertEquals("135.7", data.getChild("location").getChild("location").getAttribute("longitude"));
        XmlNode[] times = data.getChild("forecast").getChildArray("time");
        assertEquals(2, times.length);
        assertEquals("b", times[1].getAttribute("from"));
        assertEquals("", data.getChild("missing").getChild("deeper").getText());
    }

    @Test
    public void malformedInputGivesAnEmptyNode() {
        XmlNode root = new XmlParser(false).parse("<open><unclosed></open>");
        assertEquals(0, root.getChildren("open").size());
    }
}
