/*
 * Sends one HTTP call to a configured endpoint and returns the reply parsed as XML. The setters
 * store the endpoint, basic-auth credentials, method and parameters. send runs executeRequest,
 * which copies these into a new HttpRequest and executes it. When loggingEnabled is on, both sides
 * are logged through RequestLogger. The text then passes through each registered
 * ResponseInterceptor before ApiRequestBase.processResponse parses it. setEndpoint must be called
 * before send, or send throws a RuntimeException.
 */
package net.talvezo.http;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import net.talvezo.xml.XmlNode;

public class ApiRequest extends ApiRequestBase {

    /**
     * interceptors and loggingEnabled are static, so they apply to every ApiRequest in the
     * process; lock serializes walks over the interceptor list.
     */
    private static final List interceptors = new ArrayList();
    private static final Object lock = new Object();
    private static boolean loggingEnabled = false;
    private String endpoint = null;
    private String authUser = null;
    private String authPassword = null;
    private String method = null;
    private Map headers = null;
    private int timeoutMillis = 10000;
    private String lastResult = "";
    private String lastPayload = "";
    private final Map params = new LinkedHashMap();
    public Set paramNames = new HashSet();

    public ApiRequest() {

    }


    @SneakyThrows
    private String executeRequest() {
        HttpRequest req = new HttpRequest();
        req.setHeaders(this.headers);
        req.setTimeout(this.timeoutMillis);

        if (this.authUser != null) {
            req.setUsername(this.authUser);
            req.setPassword(this.authPassword);
        }

        String baseUrl = this.endpoint;

        if (baseUrl == null) {
            throw new RuntimeException("endpoint is null. Please set endpointUrl before call.");
        }

        // A null method means POST; RequestLogger applies the same default when printing.
        if (this.method == null) {
            req.setMethod("POST");
        } else {
            req.setMethod(this.method);
        }

        req.setBaseUrl(baseUrl);
        req.setParams(this.params);

        for (String key : (Set<String>) this.paramNames) {
            req.addArrayKey(key);
        }
        try {
            // With logging off, id stays 0 and payload stays null; only the logging branches read
            // them.
            int id = 0;
            String payload = null;

            if (loggingEnabled) {
                id = RequestLogger.nextId();
                payload = baseUrl + "?" + req.buildQuery();
                RequestLogger.logRequest(id, baseUrl, params, method, payload);
            }
            String respStr = req.execute();
            this.lastPayload = req.getLastUrl();

            if (loggingEnabled) {
                RequestLogger.logResponse(id, baseUrl, params, method, payload, respStr);
            }

            // Interceptors run in list order, each getting the previous one's output. With A then
            // B registered, the caller sees B(A(response)). Each receives as its uri the base URL
            // joined to the built query by "?".
            if (interceptors.size() > 0) {
                String uri = baseUrl + "?" + req.buildQuery();

                synchronized (lock) {
                    for (Iterator it = interceptors.iterator(); it.hasNext(); ) {
                        ResponseInterceptor interceptor = (ResponseInterceptor) it.next();
                        respStr = interceptor.interceptResponse(uri, respStr);
                    }
                }
            }
            return respStr;
        } catch (HttpException e) {
            throw e;
        }
    }

    public XmlNode send() {
        String respStr = this.executeRequest();
        // The raw reply is kept before parsing turns it into an XmlNode.
        this.lastResult = respStr;
        XmlNode retval = this.processResponse(respStr);
        return retval;
    }


    /**
     * set api endpoint
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * set basic auth
     */
    public void setBasicAuth(String user, String password) {
        this.authUser = user;
        this.authPassword = password;
    }


    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Each value is wrapped in a one-element array. A repeated key replaces its earlier value but
     * keeps its first position in the LinkedHashMap order.
     */
    public void addParam(String k, String v) {
        this.params.put(k, new String[]{v});
    }
}
