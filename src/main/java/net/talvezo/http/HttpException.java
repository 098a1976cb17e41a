package net.talvezo.http;

/**
 * An {@link Exception} for failed HTTP requests.
 */
public class HttpException extends Exception {

    /**
     * This is a checked exception, so callers must catch or declare it.
     */
    public HttpException() {
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
