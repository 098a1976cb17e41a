/*
 * Tests XmlParser on a nested document, malformed text, a declared Latin-1 charset and a failing
 * stream. parse returns a root whose children are the top-level elements. A missing path yields an
 * empty node rather than null, and malformed text yields an empty tree, but an IOException from a
 * stream escapes.
 */
package net.talvezo.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
        // An element nested in one of the same name is reached by its path.
        assertEquals("135.7", data.getChild("location").getChild("location").getAttribute("longitude"));
        XmlNode[] times = data.getChild("forecast").getChildArray("time");
        assertEquals(2, times.length);
        assertEquals("b", times[1].getAttribute("from"));
        // A missing child still returns a node that can be chained, and its text is "".
        assertEquals("", data.getChild("missing").getChild("deeper").getText());
    }

    @Test
    public void malformedInputGivesAnEmptyNode() {
        // No exception is thrown; the root simply has no "open" child.
        XmlNode root = new XmlParser(false).parse("<open><unclosed></open>");
        assertEquals(0, root.getChildren("open").size());
    }

    @Test
    public void readsADocumentInTheCharsetItDeclares() throws Exception {
        // ü is a single Latin-1 byte that is not valid UTF-8 on its own, so getting "Zürich" back
        // shows the declared encoding was used.
        byte[] latin1 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><name>Z\u00fcrich</name>"
                .getBytes(StandardCharsets.ISO_8859_1);
        XmlNode root = new XmlParser(false).parse(new ByteArrayInputStream(latin1));
        assertEquals("Z\u00fcrich", root.getChild("name").getText());
    }

    @Test
    public void aReadErrorIsThrownNotReturnedAsATree() {
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        // Unlike malformed text, a failing stream is not turned into an empty node.
        assertThrows(IOException.class, () -> new XmlParser(false).parse(failing));
    }
}
