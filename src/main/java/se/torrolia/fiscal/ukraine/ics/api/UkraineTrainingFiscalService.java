/*
 * Training-mode fiscal service that keeps a live service and forwards line display and POS printer
 * lookups to it. Training work therefore reaches the same physical devices, while other fiscal
 * behaviour comes from the inherited abstract service.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import se.torrolia.fiscal.api.GenericFiscalService;
import se.torrolia.fiscal.api.LineDisplay;
import se.torrolia.fiscal.api.PosPrinter;
import se.torrolia.fiscal.library.fiscalservice.AbstractFiscalService;

/**
 * Training fiscal service to handle operations for training purpose.
 */
public class UkraineTrainingFiscalService extends AbstractFiscalService {

    private final GenericFiscalService liveFiscalService;

    /**
     * Constructor.
     * @param liveFiscalService liveFiscalService used for interactions with the LineDisplay and PoSPrinter
     */
    public UkraineTrainingFiscalService(final GenericFiscalService liveFiscalService) {
        this.liveFiscalService = liveFiscalService;
    }

    public GenericFiscalService getLiveFiscalService() {
        return liveFiscalService;
    }

    public GenericFiscalService getTrainingFiscalService() {
        // Returns this instance, so the two getters expose the training and live services side by
        // side.
        return this;
    }

    @Override
    public LineDisplay getLineDisplay() {
        return liveFiscalService.getLineDisplay();
    }

    @Override
    public PosPrinter getPosPrinter() {
        return liveFiscalService.getPosPrinter();
    }
}
