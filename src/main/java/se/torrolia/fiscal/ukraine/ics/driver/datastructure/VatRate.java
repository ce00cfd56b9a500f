package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.math.BigDecimal;

/**
 * The VAT rate of one tax group, in percent.
 */
public record VatRate(TaxGroup taxGroup, BigDecimal rate) {
}
