/*
 * Runs HttpRequest and ApiRequest against a JDK HttpServer bound to a free loopback port, started
 * before each test and stopped after it. /echo answers with the raw query it received and /missing
 * answers 404 with no body; one test adds an /xml context that wraps the decoded query in XML.
 * Other tests check that unparseable URLs and an empty server certificate chain are refused.
 */
package net.talvezo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The raw query is echoed, so the test sees the encoding exactly as it was sent.
            byte[] body = ("query=" + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, since port 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getSendsTheEncodedQueryAndReturnsTheBody() throws Exception {
        HttpRequest request = new HttpRequest();
        request.setBaseUrl(base + "/echo");
        // LinkedHashMap keeps insertion order, so the query's parameter order is fixed.
        java.util.Map<String, String[]> params = new java.util.LinkedHashMap<>();
        params.put("q", new String[] {"a b&c"});
        params.put("tag", new String[] {"x", "y"});
        request.setParams(params);
        // A space becomes "+" and "&" becomes "%26". A parameter with two values is sent as tag[0]
        // and tag[1], with the brackets encoded as %5B and %5D. A single value keeps the bare
        // name.
        assertEquals("query=q=a+b%26c&tag%5B0%5D=x&tag%5B1%5D=y", request.execute());
        assertEquals(base + "/echo?q=a+b%26c&tag%5B0%5D=x&tag%5B1%5D=y", request.getLastUrl());
    }

    @Test
    public void anErrorStatusThrowsHttpException() {
        HttpRequest request = new HttpRequest();
        request.setBaseUrl(base + "/missing");
        try {
            request.execute();
            fail("expected HttpException");
        } catch (HttpException e) {
            // The 404 surfaces as an HttpException whose cause is an IOException.
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }

    @Test
    public void apiRequestParsesTheXmlResponse() {
        server.createContext("/xml", exchange -> {
            // getQuery is the decoded query, so "lat=35.0" comes back unchanged inside <v>.
            byte[] body = ("<r><v>" + exchange.getRequestURI().getQuery() + "</v></r>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        ApiRequest api = new ApiRequest();
        api.setEndpoint(base + "/xml");
        api.setMethod("GET");
        api.addParam("lat", "35.0");
        // send returns the parsed response, walked here from the root element r down to v.
        assertEquals("lat=35.0", api.send().getChild("r").getChild("v").getText());
    }

    @Test
    public void aConnectionThatCannotBeOpenedThrowsHttpException() {
        for (String scheme : new String[] {"http", "https"}) {
            HttpRequest request = new HttpRequest();
            // "port" is not a number, so the URL cannot be built for either scheme and no
            // connection is tried.
            request.setBaseUrl(scheme + "://127.0.0.1:port/echo");
            HttpException e = assertThrows(HttpException.class, request::execute);
            assertTrue(e.getCause() instanceof java.net.MalformedURLException);
        }
    }

    @Test
    public void anEmptyServerCertificateChainIsRefused() {
        assertThrows(CertificateException.class,
                () -> new PlatformTrustManager(null).checkServerTrusted(new X509Certificate[0], "RSA"));
    }
}
