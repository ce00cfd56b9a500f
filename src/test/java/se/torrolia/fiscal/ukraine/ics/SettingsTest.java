/*
 * Tests the checks on plug-in settings, built from key and value pairs. The configs check values
 * only when a getter is called, so each bad value is expected to throw from the getter and not
 * from the constructor. Covered are password bounds and missing passwords, the prompt interval
 * range, and the case-sensitive cash-drawer voltage sign with its default.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.ukraine.cashdrawer.*;
import se.torrolia.fiscal.ukraine.cashdrawer.CashDrawerConfig.CashDrawerVoltageSign;
import se.torrolia.fiscal.ukraine.ics.api.*;

/** The checks on the plug-in's settings. */
class SettingsTest {

    @Test
    void passwordsOver65535OrMissingAreRejected() {
        // The report password sits exactly at the 65535 limit and is accepted. The cashier
        // password is one over it, and the programming password is not set at all.
        ICSAuthenticationConfig config = new ICSAuthenticationConfig(
                settings("password.report", "65535", "password.cashier", "65536"));
        assertEquals(65535, config.getReportPassword());
        assertThrows(ICSConfigurationException.class, config::getCashierPassword);
        assertThrows(ICSConfigurationException.class, config::getProgrammingPassword);
    }

    @Test
    void promptIntervalRunsFromOneToFifty() {
        assertEquals(1, interval("1").getPromptIntervalNumber());
        assertEquals(50, interval("50").getPromptIntervalNumber());
        for (String bad : new String[] {"0", "51", "often"}) {
            // `interval(bad)` is built before the lambda runs, so the constructor must accept the
            // value and only the getter may reject it.
            assertThrows(ICSConfigurationException.class, interval(bad)::getPromptIntervalNumber, bad);
        }
    }

    private static ICSPaperStatusConfig interval(String value) {
        return new ICSPaperStatusConfig(settings(ICSPaperStatusConfig.PROMPT_EVERY_NTH_TIME, value));
    }

    @Test
    void drawerVoltageSignIsPositiveOrNegativeAndPositiveWhenMissing() {
        String key = CashDrawerConfig.CASHDRAWER_STATUS_VOLTAGE_SIGN_KEY;
        // The enum names must match exactly in upper case.
        assertEquals(CashDrawerVoltageSign.NEGATIVE, new CashDrawerConfig(settings(key, "NEGATIVE")).getStatusVoltageSign());
        assertEquals(CashDrawerVoltageSign.POSITIVE, new CashDrawerConfig(settings(key, "POSITIVE")).getStatusVoltageSign());
        // A missing key falls back to POSITIVE instead of failing.
        assertEquals(CashDrawerVoltageSign.POSITIVE, new CashDrawerConfig(settings()).getStatusVoltageSign());
        // Lower-case "positive" is rejected, so the value is not matched ignoring case.
        assertThrows(CashDrawerException.class, new CashDrawerConfig(settings(key, "positive"))::getStatusVoltageSign);
    }
}
