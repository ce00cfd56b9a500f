package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Byte with result. There is some error messages.
 */
public class Result {
    /**
     * A boxed Byte. A null value makes isSucceed, isRecoverable and hashCode throw
     * NullPointerException on unboxing.
     */
    private final Byte resultByte;
    /**
     * Matches code 0x02 in the table below. The comparison unboxes the Byte and widens it to int.
     */
    private static final int PAPER_FINISHED_VALUE = 2;
    /**
     * The table is rebuilt for every instance, 37 entries each time. It has the same content in
     * every instance, so it plays no part in equals or hashCode.
     */
    private final Map<Byte, KeyMessagePair> messages;

    /**
     * Sets error messages to {@code messages}
     * <p>
     * Correct finishing = 0x00<br>
     * Printer error = 0x01<br>
     * Paper finished = 0x02<br>
     * Error of fiscal memory = 0x04<br>
     * Lowing of supply voltage = 0x06<br>
     * Fiscal memory is overflowing = 0x08<br>
     * There wasn’t personalization = 0x0A<br>
     * Command is forbidden in current mode = 0x10<br>
     * Error of logo programming = 0x13<br>
     * Incorrect line length = 0x14<br>
     * Incorrect password = 0x15<br>
     * Nonexistent number of (password, line) = 0x16<br>
     * Tax group is not exist or is not fixed, taxes were not input = 0x17<br>
     * Payment type is not exist = 0x18<br>
     * Invalid codes of characters = 0x19<br>
     * Exceeding of tax quantity = 0x1A<br>
     * Negative sale is more than sum of previous sales of receipt = 0x1B<br>
     * Error in article description = 0x1C<br>
     * Error of format date/time = 0x1E<br>
     * Exceeding of quantity of registrations in receipt = 0x1F<br>
     * Exceeding of digit capacity of calculated cost value = 0x20<br>
     * Overflowing of daily turnover register = 0x21<br>
     * Overflowing of payment register = 0x22<br>
     * Sum “given-out” is more than in cash-drawer = 0x23<br>
     * Date is earlier then date of last z-report = 0x24<br>
     * Receipt of payouts is opened, sale is forbidden = 0x25<br>
     * Receipt of sale is opened, payouts are forbidden = 0x26<br>
     * Command is forbidden, receipt isn’t opened = 0x27<br>
     * Memory articles overflow = 0x28<br>
     * Command is forbidden till Z-report = 0x29<br>
     * Command is forbidden by fiscalization = 0x2A<br>
     * Change from this payment is forbidden = 0x2B<br>
     * Command is forbidden, receipt is opened = 0x2C<br>
     * Discount/markup is forbidden, there were no sales = 0x2D<br>
     * Command is forbidden after payment began = 0x2E<br>
     * Exceeding sending data more than 72 hours = 0x2F<br>
     * Not reply from modem = 0x30<br>
     *
     * @param resultByte byte which represents result
     */
    public Result(final Byte resultByte) {
        messages = new HashMap<>();
        // Keys are cast to byte so that they autobox to Byte and match the Byte lookup in
        // description(). Integer keys would never match.
        messages.put((byte) 0x00, new KeyMessagePair("printer.result.succeed", "Correct finishing"));
        messages.put((byte) 0x01, new KeyMessagePair("printer.result.printerError", "Printer error"));
        messages.put((byte) 0x02, new KeyMessagePair("printer.result.paperFinished", "Paper finished"));
        messages.put((byte) 0x04, new KeyMessagePair("printer.result.fiscalMemoryError", "Error of fiscal memory"));
        messages.put((byte) 0x06, new KeyMessagePair("printer.result.lowingOfSupplyVoltage", "Lowing of supply voltage"));
        messages.put((byte) 0x08, new KeyMessagePair("printer.result.fiscalMemoryOverflow", "Fiscal memory is overflowing"));
        messages.put((byte) 0x0A, new KeyMessagePair("printer.result.notPersonalized", "There wasn’t personalization"));
        messages.put((byte) 0x10, new KeyMessagePair("printer.result.commandForbidden", "Command is forbidden in current mode"));
        messages.put((byte) 0x13, new KeyMessagePair("printer.result.logoProgrammingError", "Error of logo programming"));
        messages.put((byte) 0x14, new KeyMessagePair("printer.result.incorrectLineLength", "Incorrect line length"));
        messages.put((byte) 0x15, new KeyMessagePair("printer.result.incorrectPassword", "Incorrect password"));
        messages.put((byte) 0x16, new KeyMessagePair("printer.result.nonexistentNumber", "Nonexistent number of (password, line))"));
        messages.put((byte) 0x17, new KeyMessagePair("printer.result.taxGroupError", "Tax group is not exist or is not fixed, taxes were not input"));
        messages.put((byte) 0x18, new KeyMessagePair("printer.result.wrongPaymentType", "Payment type is not exist"));
        messages.put((byte) 0x19, new KeyMessagePair("printer.result.invalidCharacters", "Invalid codes of characters"));
        messages.put((byte) 0x1A, new KeyMessagePair("printer.result.taxQuantityExceeds", "Exceeding of tax quantity"));
        messages.put((byte) 0x1B, new KeyMessagePair("printer.result.invalidNegativeSale", "Negative sale is more than sum of previous sales of receipt"));
        messages.put((byte) 0x1C, new KeyMessagePair("printer.result.articleDescriptionError", "Error in article description"));
        messages.put((byte) 0x1E, new KeyMessagePair("printer.result.dateTimeFormatError", "Error of format date/time"));
        messages.put((byte) 0x1F, new KeyMessagePair("printer.result.receiptQuantityError", "Exceeding of quantity of registrations in receipt"));
        messages.put((byte) 0x20, new KeyMessagePair("printer.result.calculatedCostValueError", "Exceeding of digit capacity of calculated cost value"));
        messages.put((byte) 0x21, new KeyMessagePair("printer.result.dailyTurnoverOverflow", "Overflowing of daily turnover register"));
        messages.put((byte) 0x22, new KeyMessagePair("printer.result.paymenOverflow", "Overflowing of payment register"));
        messages.put((byte) 0x23, new KeyMessagePair("printer.result.givenOutSumError", "Sum “given-out” is more than in cash-drawer"));
        messages.put((byte) 0x24, new KeyMessagePair("printer.result.setDateError", "Date is earlier then date of last z-report"));
        messages.put((byte) 0x25, new KeyMessagePair("printer.result.saleIsForbidden", "Receipt of payouts is opened, sale is forbidden"));
        messages.put((byte) 0x26, new KeyMessagePair("printer.result.refundIsForbidden", "Receipt of sale is opened, payouts are forbidden"));
        messages.put((byte) 0x27, new KeyMessagePair("printer.result.receiptCommandIsForbidden", "Command is forbidden, receipt isn’t opened"));
        messages.put((byte) 0x28, new KeyMessagePair("printer.result.memoryArticlesOverflow", "Memory articles overflow"));
        messages.put((byte) 0x29, new KeyMessagePair("printer.result.commandIsForbiddenTillZreport", "Command is forbidden till Z-report"));
        messages.put((byte) 0x2A, new KeyMessagePair("printer.result.commandForbiddenByFiscalization", "Command is forbidden by fiscalization"));
        messages.put((byte) 0x2B, new KeyMessagePair("printer.result.changeFromThisPaymentIsForbidden", "Change from this payment is forbidden"));
        messages.put((byte) 0x2C, new KeyMessagePair("printer.result.commandForbiddenReceiptIsOpened", "Command is forbidden, receipt is opened"));
        messages.put((byte) 0x2D, new KeyMessagePair("printer.result.discountForbiddenNoSales", "Discount/markup is forbidden, there were no sales"));
        messages.put((byte) 0x2E, new KeyMessagePair("printer.result.commandForbiddenPaymentBegan", "Command is forbidden after payment began"));
        messages.put((byte) 0x2F, new KeyMessagePair("printer.result.exceedingSendingData", "Exceeding sending data more than 72 hours"));
        messages.put((byte) 0x30, new KeyMessagePair("printer.result.notReplyFromModem", "Not reply from modem"));
        this.resultByte = resultByte;
    }

    public Boolean isSucceed() {
        // Only 0x00 is success. Every other code is an error, including codes missing from the
        // table.
        return resultByte == 0x00;
    }

    public Boolean isError() {
        return !isSucceed();
    }

    public KeyMessagePair description() {
        // Returns null for codes with no entry, for example 0x03, 0x11 or 0x1D. Callers must check
        // for it, as CommandResponse.errorMessage does.
        return messages.get(resultByte);
    }

    /**
     * @return true only when the result reports finished paper
     */
    public boolean isRecoverable() {
        // Paper finished (0x02) is the only result code treated as recoverable.
        return resultByte == PAPER_FINISHED_VALUE;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The byte is signed, so codes of 0x80 and up give a smaller hash. For 0x02 the hash is 31
        // + 2 = 33.
        result = prime * result + resultByte;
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
        final Result other = (Result) obj;
        // Two results are equal when their codes are equal.
        if (!resultByte.equals(other.resultByte))
            return false;
        return true;
    }
}
