/*
 * Tests which discount and payment commands a receipt produces. `handle` runs the real receipt
 * handler and visitor factory against the fake printer, with VAT group 1 mapped to "A".
 * `adjustments` and `payments` then decode the recorded requests by command code. Tests cover when
 * a receipt-total adjustment goes out as one subtotal discount and when the per-item shares go out
 * instead. They also cover which payment lines a sale or a return receipt sends.
 */
package se.torrolia.fiscal.ukraine.ics;

import static se.torrolia.fiscal.ukraine.ics.TestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.api.receipt.*;
import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.*;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/** Which adjustments and payments a receipt sends (FiscalReceipItemVisitorImpl, TenderVisitorImpl). */
class ReceiptAdjustmentAndTenderTest {

    /**
     * Command codes as they appear in the fake printer's decoded requests.
     */
    private static final int SALE = 18, DISCOUNT = 35, PAYMENT = 20;

    private final FakePrinter printer = new FakePrinter();

    private void handle(Receipt receipt) {
        new FiscalReceiptHandlerImpl(new VisitorFactoryImpl(driver(printer, new ScriptedPrompter()),
                new VatGroupTranslator(settings("vatgroup.1", "A")))).handle(receipt);
    }

    /** Each adjustment sent as "operation:signed amount" (operation 1 last item, 3 subtotal). */
    private List<String> adjustments() {
        // The first parameter is the operation. The next four bytes are the amount, with the top
        // bit as its sign. For example, -150 is sent as 0x80000096 and decodes back to -150.
        return printer.withCode(DISCOUNT).stream().map(r -> {
            long v = new BytesNumber(r.params().subList(1, 5)).toLong();
            // This is sign and magnitude, not two's complement, so the sign bit is masked off and
            // then negated.
            long amount = (v & 0x80000000L) != 0 ? -(v & 0x7FFFFFFFL) : v;
            return r.params().get(0) + ":" + amount;
        }).collect(Collectors.toList());
    }

    private List<Integer> payments() {
        // Only requests with code 20 are payments; each is checked for its fixed fields before its
        // amount is read.
        return printer.withCode(PAYMENT).stream().map(r -> {
            // cash, fiscal, no authorization code
            assertEquals(list(3, 1, 0), List.of(r.params().get(0), r.params().get(5), r.params().get(6)));
            // Parameters one to four hold the payment amount, read as an unsigned number.
            return new BytesNumber(r.params().subList(1, 5)).toInteger();
        }).collect(Collectors.toList());
    }

    private static SaleItem item(long price, ItemPriceAdjustment... adjustments) {
        SaleItem item = new SaleItem(1, price, "1", "7", "Хліб");
        item.getPriceAdjustments().addAll(List.of(adjustments));
        return item;
    }

    private static ItemPriceAdjustment virtual(long amount) {
        // The `true` flag makes this a virtual adjustment, which the receipt-total tests treat as
        // an item's share of the total.
        return new ItemPriceAdjustment(amount, "share", true);
    }

    @Test
    void receiptTotalAdjustmentGoesOutWhenEveryItemCarriesAVirtualShare() {
        // Every item carries a virtual share (-100 and -50), and together they match the total of
        // -150. Only the real fee 20 goes out, as an item adjustment after the first sale, and the
        // total goes out once as a subtotal after the second sale. Payment 1370 = 1000 + 20 + 500
        // - 150.
        handle(new Receipt(item(1000, virtual(-100), new ItemPriceAdjustment(20, "fee", false)), item(500, virtual(-50)),
                new ReceiptTotal(new PriceAdjustment(-150, "total")), new CashPayment(1370, "cash")));
        assertEquals(List.of("1:20", "3:-150"), adjustments());
        assertEquals(List.of(SALE, DISCOUNT, SALE, DISCOUNT, PAYMENT), printer.codes());
    }

    @Test
    void anItemWithoutAVirtualShareOrAGiftCardSendsTheSharesPerItemInstead() {
        // Runs once with a plain item that has no share and once with a gift card. Requests are
        // cleared at the start of each run so each run is checked on its own.
        for (ReceiptItem other : new ReceiptItem[] {item(500), new ElectronicGiftCardTransaction(500, "1", "Gift card")}) {
            printer.requests.clear();
            handle(new Receipt(item(1000, virtual(-100)), other,
                    new ReceiptTotal(new PriceAdjustment(-100, "total")), new CashPayment(1400, "cash")));
            // Here the -100 share goes out as a last-item adjustment and the total is never sent
            // as a subtotal; payment 1400 = 1000 - 100 + 500.
            assertEquals(List.of("1:-100"), adjustments());
            assertEquals(List.of(SALE, DISCOUNT, SALE, PAYMENT), printer.codes());
        }
    }

    @Test
    void saleReceiptsSendPositivePaymentsAndReturnReceiptsNegativeOnesAsAbsoluteAmounts() {
        // On a sale receipt only the positive 1300 is sent; the -300 change and the zero payment
        // produce no request.
        handle(new Receipt(item(1000), new CashPayment(1300, "cash"), new CashPayment(-300, "change"),
                new CashPayment(0, "nothing")));
        assertEquals(List.of(1300), payments());
        printer.requests.clear();
        // On a return receipt only the negative payment is sent, as 500; the positive and zero
        // payments are skipped.
        handle(new Receipt(new ReturnItem(1, 500, "1", "7", "Хліб"), new CashPayment(-500, "cash back"),
                new CashPayment(200, "cash"), new CashPayment(0, "nothing")));
        assertEquals(List.of(500), payments());
        // A return item goes out as command 8, not as a sale, and is followed by one payment.
        assertEquals(List.of(8, PAYMENT), printer.codes());
    }
}
