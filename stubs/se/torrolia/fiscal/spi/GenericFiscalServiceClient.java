package se.torrolia.fiscal.spi;

/** Stand-in for the host POS fiscal framework: what the plug-in may ask the POS. */
public interface GenericFiscalServiceClient {

    /** The cashier logged in at the POS. */
    Cashier getCashier();
}
