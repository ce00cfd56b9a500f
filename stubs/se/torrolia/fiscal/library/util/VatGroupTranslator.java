package se.torrolia.fiscal.library.util;

/** Stand-in for the host POS fiscal framework: POS VAT groups to fiscal ones, by the setting vatgroup.<group>. */
public class VatGroupTranslator {

    private final ConfigurationSupplier configurationSupplier;

    public VatGroupTranslator(ConfigurationSupplier configurationSupplier) {
        this.configurationSupplier = configurationSupplier;
    }

    /** The fiscal group name, e.g. "A" for the setting vatgroup.1=A. */
    public String getFiscalVatGroup(String posGroup) {
        String key = "vatgroup." + posGroup;
        String group = configurationSupplier.getStringOrElse(key, null);
        if (group == null) {
            throw new IllegalArgumentException("No fiscal VAT group configured: " + key);
        }
        return group;
    }
}
