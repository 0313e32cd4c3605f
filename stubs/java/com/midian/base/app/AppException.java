// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.app;

/** A failure of a request: network, HTTP or parsing. */
public class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public static AppException json(Exception e) {
        return new AppException("JSON parse error: " + e.getMessage(), e);
    }
}
