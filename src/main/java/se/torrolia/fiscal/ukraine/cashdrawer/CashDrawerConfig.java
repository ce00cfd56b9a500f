/*
 * Reads the configured voltage sign used to interpret the cash drawer's status bit. It defaults to
 * POSITIVE when no supplier is given or the key is unset, and any other value raises
 * CashDrawerException.
 */
package se.torrolia.fiscal.ukraine.cashdrawer;

import se.torrolia.fiscal.library.util.ConfigurationSupplier;

public class CashDrawerConfig {

    public static final String CASHDRAWER_STATUS_VOLTAGE_SIGN_KEY = "cashdrawer.status_voltage_sign";

    private final ConfigurationSupplier configurationSupplier;

    public enum CashDrawerVoltageSign {
        POSITIVE, NEGATIVE
    }

    public CashDrawerConfig(ConfigurationSupplier configurationSupplier) {
        this.configurationSupplier = configurationSupplier;
    }

    /**
     * With no supplier, getStatusVoltageSign always yields POSITIVE.
     */
    public CashDrawerConfig() {
        this.configurationSupplier = null;
    }

    public CashDrawerVoltageSign getStatusVoltageSign() {
        String str = configurationSupplier != null ? configurationSupplier.getStringOrElse(CASHDRAWER_STATUS_VOLTAGE_SIGN_KEY, "POSITIVE") : "POSITIVE";
        // The comparison is case-sensitive, so 'positive' is rejected, and this check keeps
        // valueOf below from meeting an unknown name.
        if (!str.equals("POSITIVE") && !str.equals("NEGATIVE")) {
            throw new CashDrawerException("'" + CASHDRAWER_STATUS_VOLTAGE_SIGN_KEY + "' can only be 'POSITIVE' or 'NEGATIVE' in the configuration file. \n" +
                                           "If this key is absent, default status voltage sign is 'POSITIVE'.");
        }
        return CashDrawerVoltageSign.valueOf(str);
    }

}
