package se.torrolia.fiscal.api.receipt;

/**
 * Stand-in for the host POS fiscal framework: an adjustment on one item; a virtual one is the
 * item's share of a receipt-total adjustment.
 */
public class ItemPriceAdjustment extends PriceAdjustment {

    private final boolean virtual;

    public ItemPriceAdjustment(long amount, String description, boolean virtual) {
        super(amount, description);
        this.virtual = virtual;
    }

    public boolean isVirtual() {
        return virtual;
    }
}
