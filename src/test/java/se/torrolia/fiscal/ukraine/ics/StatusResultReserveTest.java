/*
 * Tests how the three error bytes of every printer reply are read. `Status`, `Result` and
 * `Reserve` each take one byte and give translation keys, success and recoverability.
 * `CommandResponse` reads them from positions two to four of a reply body and combines them. The
 * tables pin each bit's meaning and the edge cases where flags are combined.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.*;

/** The status, result and reserve bytes of every reply and which errors may be retried. */
class StatusResultReserveTest {

    /**
     * Only the keys are compared, so the translated text can change without breaking these tests.
     */
    private static List<String> keys(List<KeyMessagePair> pairs) {
        return pairs.stream().map(KeyMessagePair::key).collect(Collectors.toList());
    }

    @Test
    void eachStatusBitIsItsOwnFlag() {
        // Flag names in bit order, from bit 0 to bit 7; each one-bit status must give exactly its
        // own description and troubleshooting key.
        String[] flags = {"printerNotReady", "modemError", "errorOrFiscalMemoryOverFlow", "dateTimeError", "displayError",
            "exceedingOfWorkingShiftDuration", "lowSupplyVoltage", "commandDoesNotExistOrForbidden"};
        for (int bit = 0; bit < 8; bit++) {
            Status s = new Status((byte) (1 << bit));
            assertEquals(List.of("printer.status." + flags[bit] + ".description"), keys(s.description()));
            assertEquals(List.of("printer.status." + flags[bit] + ".troubleshooting"), keys(s.troubleshooting()));
        }
        assertEquals(true, new Status((byte) 0).isSucceed());
    }

    @Test
    void statusRecoverabilityAndTheForbiddenFlagAloneOrWithARecoverableOne() {
        // status byte -> {isRecoverable, isNonRecoverable}
        int[][] cases = {{0x00, 0, 0}, {0x01, 1, 0}, {0x02, 1, 0}, {0x10, 1, 0}, {0x40, 1, 0}, {0x04, 0, 1}, {0x08, 0, 1},
            {0x20, 0, 1}, {0x80, 0, 1}, {0x81, 1, 0}, {0xC0, 1, 0}, {0x21, 0, 1}, {0xC8, 0, 1}};
        for (int[] c : cases) {
            Status s = new Status((byte) c[0]);
            // The two checks are never both true for any byte in the table.
            assertEquals(List.of(c[1] == 1, c[2] == 1), List.of(s.isRecoverable(), s.isNonRecoverable()), "status " + c[0]);
        }
    }

    @Test
    void onlyResultZeroSucceedsAndOnlyPaperFinishedIsRecoverable() {
        // Checks all 256 result bytes: only 0 succeeds and only 2 (paper finished) may be retried.
        for (int b = 0; b < 256; b++) {
            Result r = new Result((byte) b);
            assertEquals(List.of(b == 0, b == 2), List.of(r.isSucceed(), r.isRecoverable()), "result " + b);
        }
        assertEquals("printer.result.paperFinished", new Result((byte) 0x02).description().key());
        assertEquals("printer.result.givenOutSumError", new Result((byte) 0x23).description().key());
    }

    @Test
    void reserveBitsGiveTheReceiptAndPrinterState() {
        // Reserve flags in bit order: bit 3 has no description of its own, and bit 6 gives two
        // keys.
        String[][] flags = {{"receiptOfServiceIsOpen"}, {"statusOfEmergency"}, {"paperIsAbsent"}, {}, {"sessionIsOpened"},
            {"printerIsFiscalized"}, {"saleOrRefundReceipt", "receiptIsOpened"}, {"ecrNotPersonalized"}};
        for (int bit = 0; bit < 8; bit++) {
            assertEquals(List.of(flags[bit]).stream().map(f -> "printer.reserve." + f).collect(Collectors.toList()),
                    keys(new Reserve((byte) (1 << bit)).description()), "bit " + bit);
        }
        // the refund bit means nothing while no receipt is open
        Reserve closed = new Reserve((byte) 0x08);
        assertEquals(List.of(Optional.empty(), Optional.empty()), List.of(closed.isSaleReceipt(), closed.isRefundReceipt()));
        Reserve sale = new Reserve((byte) 0x40);
        assertEquals(List.of(Optional.of(true), Optional.of(false)), List.of(sale.isSaleReceipt(), sale.isRefundReceipt()));
        // 0x48 is receipt open plus bit 3, which makes the open receipt a refund.
        Reserve refund = new Reserve((byte) 0x48);
        assertEquals(List.of(Optional.of(false), Optional.of(true)), List.of(refund.isSaleReceipt(), refund.isRefundReceipt()));
    }

    @Test
    void aReplyIsRecoverableWhenEitherErrorPartIs() {
        // status, result -> isRecoverable
        int[][] cases = {{0x01, 0x00, 1}, {0x00, 0x02, 1}, {0x20, 0x02, 1}, {0x20, 0x00, 0}, {0x00, 0x15, 0}, {0x00, 0x00, 0}};
        for (int[] c : cases) {
            assertEquals(c[2] == 1, response(c[0], c[1]).isRecoverable(), c[0] + "/" + c[1]);
        }
        // Success needs both a zero status and a zero result; 0x40 alone, though recoverable, is
        // not a success.
        assertEquals(List.of(true, false, false), List.of(response(0, 0).isSucceed(), response(0, 0x15).isSucceed(),
                response(0x40, 0).isSucceed()));
    }

    private static CommandResponse response(int status, int result) {
        // Body layout: order 1, command 0x12, then status, result and a zero reserve byte.
        return new CommandResponse(list(0x01, 0x12, status, result, 0x00));
    }
}
