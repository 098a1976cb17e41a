/*
 * Prints one standard-output line per request and per response, marked >> or << together with the
 * method and an id, so that a response line can be matched with its request line.
 */
package net.talvezo.http;

import java.util.Map;

public class RequestLogger {

    private static int counter = 0;

    public RequestLogger() {
    }

    /**
     * Synchronized so that concurrent callers get distinct ids; the first call returns 0, then 1,
     * 2 and so on.
     */
    public static synchronized int nextId() {
        int retval = counter;
        counter++;
        return retval;
    }


    /**
     * A null method prints as POST, matching the default in ApiRequest.
     */
    private static String methodOrDefault(String method) {
        String retval = method;
        if (retval == null) {
            retval = "POST";
        }
        return retval;
    }

    public static void logRequest(int id, String url, Map params, String method, String payload) {
        System.out.println("Wateanet [" + methodOrDefault(method) + "](ID=" + id + ")>>" + payload);
    }

    public static void logResponse(int id, String url, Map params, String method, String payload, String response) {
        System.out.println("Wateanet [" + methodOrDefault(method) + "](ID=" + id + ")<< " + response);
    }
}
