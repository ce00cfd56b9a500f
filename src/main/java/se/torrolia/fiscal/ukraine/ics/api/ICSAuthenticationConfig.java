/*
 * Reads the report, programming and cashier printer passwords from configuration as integers.
 * Values above 65535 are rejected, as are values the supplier cannot parse.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import se.torrolia.fiscal.library.util.ConfigurationSupplier;

public class ICSAuthenticationConfig {

    private final ConfigurationSupplier configurationSupplier;

    public ICSAuthenticationConfig(ConfigurationSupplier configurationSupplier) {
        this.configurationSupplier = configurationSupplier;
    }

    public Integer getReportPassword() {
        return getPassword("password.report");
    }

    public Integer getProgrammingPassword() {
        return getPassword("password.programming");
    }

    public Integer getCashierPassword() {
        return getPassword("password.cashier");
    }

    private Integer getPassword(String key) {
        try {
            Integer password = configurationSupplier.getInt(key);
            // Only the upper bound is checked here: 65535 passes and 65536 throws.
            if (password > 65535) {
                throw new ICSConfigurationException("Printer password for " + key +
                                                    " has invalid format. It should be less then " + 65535);
            }
            return password;
        } catch (NumberFormatException e) {
            throw new ICSConfigurationException("Printer password for " + key +
                                                " has invalid format or was not configured. It should be less then "
                                                + 65535);
        }
    }

}
