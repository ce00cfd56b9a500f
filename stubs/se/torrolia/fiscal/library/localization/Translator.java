package se.torrolia.fiscal.library.localization;

import java.util.ResourceBundle;

/** Stand-in for the host POS fiscal framework: texts for the cashier from a resource bundle. */
public class Translator {

    private final ResourceBundle bundle;

    public Translator(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /** The bundle's text for the key, or the key itself when the bundle has no such key. */
    public String getCashierTranslation(String key) {
        return key != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }
}
