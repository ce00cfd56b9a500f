/*
 * Decodes the reserve byte of a command response into eight state flags through ByteBits and turns
 * the set flags into keyed messages. Each flag getter reads one ByteBits position. The sale and
 * refund getters combine the fourth flag with the receipt-open seventh flag, and description and
 * toString build on those getters. Equality and hashing depend on the wrapped bits alone.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;

/**
 * ECR state byte
 */
public class Reserve {
    private final ByteBits bits;

    public Reserve(final Byte reserveByte) {
        bits = new ByteBits(reserveByte);
    }

    /**
     * receipt of service report is open
     */
    public Boolean isReceiptOrServiceReportOpen() {
        return bits.getFirst();
    }

    /**
     * status of emergency (command will be finished after correction of error)
     */
    public Boolean isCommandEmergentlyFinished() {
        return bits.getSecond();
    }

    /**
     * absence of paper during printing
     */
    public Boolean isPaperMissing() {
        return bits.getThird();
    }

    /**
     * Present only while a receipt is open, and then the inverse of the fourth flag, so exactly
     * one of isSaleReceipt and isRefundReceipt holds true. With the receipt closed both are empty,
     * whatever the fourth flag says.
     */
    public Optional<Boolean> isSaleReceipt() {
        return isReceiptOpen() ? Optional.of(!bits.getForth()) : Optional.empty();
    }

    /**
     * @return whether the open receipt is a refund receipt, or empty when no
     * receipt is open
     */
    public Optional<Boolean> isRefundReceipt() {
        return isReceiptOpen() ? Optional.of(bits.getForth()) : Optional.empty();
    }

    /**
     * session is opened
     */
    public Boolean isSessionOpen() {
        return bits.getFifth();
    }

    /**
     * printer is fiscalized
     */
    public Boolean isFiscalized() {
        return bits.getSixth();
    }

    /**
     * receipt is open
     */
    public Boolean isReceiptOpen() {
        return bits.getSeventh();
    }

    /**
     * ECR is not personalized
     */
    public Boolean isNotPersonalized() {
        return bits.getEighth();
    }

    /**
     * Entries follow flag order except that the fiscalized entry comes before the session one. The
     * fourth flag has no entry of its own, so it shows up only through the sale/refund entry.
     */
    public List<KeyMessagePair> description() {
        final List<KeyMessagePair> list = new ArrayList<>();
        if (isReceiptOrServiceReportOpen()) {
            list.add(new KeyMessagePair("printer.reserve.receiptOfServiceIsOpen", "Receipt of service report is opened"));
        }
        if (isCommandEmergentlyFinished()) {
            list.add(new KeyMessagePair("printer.reserve.statusOfEmergency",
                    "Status of emergency (command will be finished after correction of error)"));
        }
        if (isPaperMissing()) {
            list.add(new KeyMessagePair("printer.reserve.paperIsAbsent", "Paper is absent"));
        }
        // An open receipt makes one of the two optionals hold true, so this entry is added exactly
        // when the receipt-open flag is set. For example, seventh set and fourth clear gives a
        // sale receipt and the entry; seventh clear gives two empties and no entry.
        if ((isSaleReceipt().isPresent() && isSaleReceipt().get()) || (isRefundReceipt().isPresent() && isRefundReceipt().get())) {
            list.add(new KeyMessagePair("printer.reserve.saleOrRefundReceipt", "sale/payment"));
        }
        if (isFiscalized()) {
            list.add(new KeyMessagePair("printer.reserve.printerIsFiscalized", "Printer is fiscalized"));
        }
        if (isSessionOpen()) {
            list.add(new KeyMessagePair("printer.reserve.sessionIsOpened", "Session is opened"));
        }
        if (isReceiptOpen()) {
            list.add(new KeyMessagePair("printer.reserve.receiptIsOpened", "Receipt is opened"));
        }
        if (isNotPersonalized()) {
            list.add(new KeyMessagePair("printer.reserve.ecrNotPersonalized", "ECR is not personalized"));
        }
        return list;
    }

    /**
     * Returns the same key and text as the paper entry in description, whatever the flags hold.
     */
    public KeyMessagePair descriptionPaperAbsent() {
        return new KeyMessagePair("printer.reserve.paperIsAbsent", "Paper is absent");
    }

    @Override
    public String toString() {
        // Prints the receipt-open line, then at most one of the sale or refund labels, which have
        // no newline of their own before the closing brace.
        return "\tReceiptStatus\n\t{\n" + print("Is receipt open", isReceiptOpen())
                + (isSaleReceipt().isPresent() && isSaleReceipt().get() ? "\t\tIs sale receipt" : "")
                + (isRefundReceipt().isPresent() && isRefundReceipt().get() ? "\t\tIs refund receipt" : "") + "\n" + "\t}";
    }

    private String print(final String propText, final boolean cond) {
        return "\t\t" + propText + ": " + (cond ? "yes" : "no") + "\n";
    }

    @Override
    public int hashCode() {
        // With one field the result reduces to 31 + bits.hashCode(), which matches equals
        // comparing only bits.
        final int prime = 31;
        int result = 1;
        result = prime * result + bits.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Reserve other = (Reserve) obj;
        if (!bits.equals(other.bits))
            return false;
        return true;
    }
}
