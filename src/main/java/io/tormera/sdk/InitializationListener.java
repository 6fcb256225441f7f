package io.tormera.sdk;

/**
 * Reports whether initialization finished or failed with an error.
 */
public interface InitializationListener {
    void onInitialized();

    void onInitializationError(InitError error);
}
