package com.talvato.android.quinoa.lib.components.builders;

/**
 * Exception representing a configuration isn't correct
 */
public class InvalidConfigurationException extends Exception {

    /**
     * This is a checked exception, so builders must catch it or declare it.
     */
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
