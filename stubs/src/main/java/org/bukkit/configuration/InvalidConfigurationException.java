// Stand-in for the Paper server API (stubs/): a file that is not a valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
