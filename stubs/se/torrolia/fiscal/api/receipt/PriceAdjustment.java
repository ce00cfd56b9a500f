package se.torrolia.fiscal.api.receipt;

/** Stand-in for the host POS fiscal framework: a discount (negative amount) or markup (positive). */
public class PriceAdjustment {

    private final long amount;
    private final String description;

    public PriceAdjustment(long amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public long getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
