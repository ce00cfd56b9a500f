package se.torrolia.fiscal.library.util;

import java.util.Properties;

/** Stand-in for the host POS fiscal framework: the plug-in's settings. */
public class ConfigurationSupplier {

    private final Properties properties;

    public ConfigurationSupplier(Properties properties) {
        this.properties = properties;
    }

    /** Throws NumberFormatException when the key is missing or not a number. */
    public Integer getInt(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new NumberFormatException("No setting " + key);
        }
        return Integer.valueOf(value.trim());
    }

    /** The default when the key is missing or not a number. */
    public Integer getIntOrElse(String key, Integer defaultValue) {
        try {
            return getInt(key);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getStringOrElse(String key, String defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    /** True only for "true" (any case); a missing key is false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getStringOrElse(key, "false"));
    }
}
