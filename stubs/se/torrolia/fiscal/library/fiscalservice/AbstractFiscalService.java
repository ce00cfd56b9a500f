package se.torrolia.fiscal.library.fiscalservice;

import se.torrolia.fiscal.api.GenericFiscalService;

/** Stand-in for the host POS fiscal framework: the base of a plug-in's fiscal service. */
public abstract class AbstractFiscalService implements GenericFiscalService {
}
