package com.pgyersdk.b.a;

/**
 * Thrown when a capture is asked for while no live activity is held.
 */
public class NoActivityException extends RuntimeException {
    public NoActivityException(String message) {
        super(message);
    }
}
