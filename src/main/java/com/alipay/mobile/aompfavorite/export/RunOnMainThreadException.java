package com.alipay.mobile.aompfavorite.export;

/**
 * Thrown when a favorites query that reads the database is called on the main thread.
 */
public class RunOnMainThreadException extends RuntimeException {
    public RunOnMainThreadException() {
        super("must not be called on the main thread");
    }
}
