package se.torrolia.fiscal.api.receipt;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: a gift card sold (positive amount) or refunded (negative). */
public class ElectronicGiftCardTransaction implements ReceiptItem {

    private final long amount;
    private final String clientVatGroup;
    private final String description;
    private boolean voided;
    private final List<FormattedText> extraReceiptTextBelow = new ArrayList<>();

    public ElectronicGiftCardTransaction(long amount, String clientVatGroup, String description) {
        this.amount = amount;
        this.clientVatGroup = clientVatGroup;
        this.description = description;
    }

    public long getAmount() {
        return amount;
    }

    public String getClientVatGroup() {
        return clientVatGroup;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVoided() {
        return voided;
    }

    public void setVoided(boolean voided) {
        this.voided = voided;
    }

    /** The list may be added to. */
    public List<FormattedText> getExtraReceiptTextBelow() {
        return extraReceiptTextBelow;
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
