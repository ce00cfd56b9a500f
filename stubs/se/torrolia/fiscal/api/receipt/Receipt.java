package se.torrolia.fiscal.api.receipt;

import java.util.Collections;
import java.util.List;

import se.torrolia.fiscal.common.ExtraAttributes;
import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/**
 * Stand-in for the host POS fiscal framework: a finished receipt, its items in order and its flags,
 * e.g. {@code new Receipt(items).withCopy(true).withExtraAttributes(attributes)}.
 */
public class Receipt {

    private final List<ReceiptItem> items;
    private boolean aborted;
    private boolean copy;
    private boolean voided;
    private ExtraAttributes extraAttributes = new ExtraAttributes();

    /** Keeps a read-only view of the list: items added to it later are on the receipt too. */
    public Receipt(List<? extends ReceiptItem> items) {
        this.items = Collections.unmodifiableList(items);
    }

    public Receipt(ReceiptItem... items) {
        this(List.of(items));
    }

    public Receipt withAborted(boolean aborted) {
        this.aborted = aborted;
        return this;
    }

    public Receipt withCopy(boolean copy) {
        this.copy = copy;
        return this;
    }

    public Receipt withVoided(boolean voided) {
        this.voided = voided;
        return this;
    }

    public Receipt withExtraAttributes(ExtraAttributes extraAttributes) {
        this.extraAttributes = extraAttributes;
        return this;
    }

    public boolean isAborted() {
        return aborted;
    }

    public boolean isCopy() {
        return copy;
    }

    public boolean isVoided() {
        return voided;
    }

    public ExtraAttributes getExtraAttributes() {
        return extraAttributes;
    }

    public List<ReceiptItem> getItems() {
        return items;
    }

    /** Hands the items to the visitor in order until it answers finished(). */
    public void visitAllItems(ReceipItemVisitor visitor) {
        for (ReceiptItem item : items) {
            if (visitor.finished()) {
                return;
            }
            item.accept(visitor);
        }
    }
}
