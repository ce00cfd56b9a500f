package se.torrolia.fiscal.api;

/** Stand-in for the host POS fiscal framework: a fiscal service as the host sees it. */
public interface GenericFiscalService {

    LineDisplay getLineDisplay();

    PosPrinter getPosPrinter();
}
