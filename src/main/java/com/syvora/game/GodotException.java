package com.syvora.game;

/**
 * Exception recorded to Crashlytics for an error key that has no exception type of its own; the
 * key is its message.
 */
public class GodotException extends RuntimeException {
    public GodotException(String key) {
        super(key);
    }
}
