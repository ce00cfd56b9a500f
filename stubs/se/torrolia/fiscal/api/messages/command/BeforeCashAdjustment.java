package se.torrolia.fiscal.api.messages.command;

/** Stand-in for the host POS fiscal framework: cash put in (positive amount) or taken out (negative). */
public class BeforeCashAdjustment {

    private final long amount;
    private final String description;

    public BeforeCashAdjustment(long amount, String description) {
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
