package se.torrolia.fiscal.api.receipt;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.common.FormattedText;

/** Stand-in for the host POS fiscal framework: the shape shared by headers, footers and text blocks. */
public abstract class TextItem implements ReceiptItem {

    private final List<FormattedText> receiptText = new ArrayList<>();

    protected TextItem(String... lines) {
        for (String line : lines) {
            receiptText.add(new FormattedText(line));
        }
    }

    /** The lines; the list may be added to. */
    public List<FormattedText> getReceiptText() {
        return receiptText;
    }
}
