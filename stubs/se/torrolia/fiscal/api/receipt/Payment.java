package se.torrolia.fiscal.api.receipt;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.common.FormattedText;

/** Stand-in for the host POS fiscal framework: the shape shared by all payments (amount in kopecks). */
public abstract class Payment implements ReceiptItem {

    private final Long amount;
    private final String description;
    private final List<FormattedText> receiptText = new ArrayList<>();
    private final List<FormattedText> extraReceiptTextBelow = new ArrayList<>();

    protected Payment(long amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public Long getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    /** The payment's own receipt text (e.g. the card slip); the list may be added to. */
    public List<FormattedText> getReceiptText() {
        return receiptText;
    }

    /** Extra text below the payment; the list may be added to. */
    public List<FormattedText> getExtraReceiptTextBelow() {
        return extraReceiptTextBelow;
    }
}
