/*
 * Drives each fiscal job end to end through a Rig. A test builds the Rig from options for the
 * PrinterStandIn process and setting changes, then sends host messages to rig.service or to its
 * printer, display and drawer. It checks the response codes, the dialogs recorded by the scripted
 * prompter, and the printed lines, read back in order with await or sync. Answers must be queued
 * with answer before the call that asks for them, because the prompter takes them in order and
 * gets null once the queue is empty. restart and stop swap or remove the printer process on the
 * same serial line, so one test can check several printer states.
 */
package se.torrolia.fiscal.ukraine.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.torrolia.fiscal.api.messages.response.Response.ResponseCode.NOT_OK;
import static se.torrolia.fiscal.api.messages.response.Response.ResponseCode.OK;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.api.CashDrawer;
import se.torrolia.fiscal.api.GenericFiscalService;
import se.torrolia.fiscal.api.PosPrinter;
import se.torrolia.fiscal.api.messages.command.AfterLogin;
import se.torrolia.fiscal.api.messages.command.BeforeCashAdjustment;
import se.torrolia.fiscal.api.messages.command.BeforeFinishReceipt;
import se.torrolia.fiscal.api.messages.command.CashDrawerStatusQuery;
import se.torrolia.fiscal.api.messages.command.Cut;
import se.torrolia.fiscal.api.messages.command.DisplayText;
import se.torrolia.fiscal.api.messages.command.EmptyCashDrawer;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.command.OpenDocument;
import se.torrolia.fiscal.api.messages.command.OpenDrawer;
import se.torrolia.fiscal.api.messages.command.PrintBarcode;
import se.torrolia.fiscal.api.messages.command.PrintText;
import se.torrolia.fiscal.api.messages.command.SelectAndPrintReport;
import se.torrolia.fiscal.api.messages.response.BeforeFinishReceiptResponse;
import se.torrolia.fiscal.api.messages.response.CashDrawerStatus;
import se.torrolia.fiscal.api.messages.response.CashDrawerStatus.OpenStatus;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.receipt.BarCode;
import se.torrolia.fiscal.api.receipt.CashPayment;
import se.torrolia.fiscal.api.receipt.CreditPayment;
import se.torrolia.fiscal.api.receipt.EftPayment;
import se.torrolia.fiscal.api.receipt.ElectronicGiftCardTransaction;
import se.torrolia.fiscal.api.receipt.ItemPriceAdjustment;
import se.torrolia.fiscal.api.receipt.PriceAdjustment;
import se.torrolia.fiscal.api.receipt.Receipt;
import se.torrolia.fiscal.api.receipt.ReceiptTotal;
import se.torrolia.fiscal.api.receipt.ReturnItem;
import se.torrolia.fiscal.api.receipt.SaleItem;
import se.torrolia.fiscal.api.receipt.TextBlock;
import se.torrolia.fiscal.api.receipt.TransactionHeader;
import se.torrolia.fiscal.common.ExtraAttributes;
import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.ItemLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPrincipal;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.SaleQuantity;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.TaxGroup;
import se.torrolia.fiscal.ukraine.ics.driver.request.ArtBarCodeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetBoxSumCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetReceiptAmountsCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetVatCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SaleItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetPasswordCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SwitchCutterModeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetReceiptAmountsResponse;

/** One test a job, end to end: SpringConfig's context over a pty to the printer stand-in. */
class JobsTest {

    /**
     * Prefix the service puts on printer error dialogs; tests join it with the printer's own
     * message to match a whole dialog text.
     */
    private static final String PRINTER_ERROR = "Fiscal printer error: ";

    /**
     * BeforeFinishReceipt is the one message that prints a receipt, skips it, cancels it or prints
     * a copy, depending on the receipt's flags and contents, so every receipt test goes through
     * here.
     */
    private static BeforeFinishReceiptResponse finish(Rig rig, Receipt receipt) {
        return rig.service.handle(new BeforeFinishReceipt(receipt));
    }

    /**
     * One-item sale paid exactly in cash, so no change is due; prices are in minor units, and 1500
     * prints as 15.00.
     */
    private static Receipt sale(String description, long price) {
        return new Receipt(new SaleItem(1, price, "1", "42", description), new CashPayment(price, "Cash"));
    }

    /** Opens a sale receipt in the printer behind the handlers' back. */
    private static void openReceipt(Rig rig) {
        // Uses the driver's own SaleItem, fully qualified because the API SaleItem is imported:
        // one unit at 100 in tax group A. Tests that call this expect RECEIPT CANCELLED before
        // their own output.
        rig.driver().execute(new SaleItemCommand(new ItemLine(new SaleQuantity(BigDecimal.ONE), 100,
                new se.torrolia.fiscal.ukraine.ics.driver.datastructure.SaleItem(new PrinterString("Left over"),
                        BigInteger.ONE, TaxGroup.A))));
    }

    /**
     * The printer's own cash counter, in minor units; after 50.00 in and 20.00 out it reads 3000.
     */
    private static long boxSum(Rig rig) {
        return rig.driver().execute(new GetBoxSumCommand()).amount();
    }

    /**
     * Seconds and nanos are dropped, so LocalDateTime.toString gives date, T, hours and minutes
     * with no seconds field, the form the --shift-opened option takes.
     */
    private static String shift(LocalDateTime opened) {
        return "--shift-opened " + opened.withSecond(0).withNano(0);
    }

    @Test
    void cashierLogin() throws Exception {
        try (Rig rig = new Rig("")) {
            // The login job must cancel the receipt left open in the printer before it logs the
            // cashier in, so await expects the two lines in that order.
            openReceipt(rig);
            assertEquals(OK, rig.service.handle(new AfterLogin()).getCode());
            rig.await("RECEIPT CANCELLED", "cashier Anna Petrenko logged in (cashier 1)");

            // Removing the key, then setting a value the job rejects, covers both failure paths.
            // Neither may log anyone in, which sync proves by draining everything printed so far.
            rig.settings.remove("password.cashier");
            SimpleResponse missing = rig.service.handle(new AfterLogin());
            rig.settings.setProperty("password.cashier", "70000");
            SimpleResponse bad = rig.service.handle(new AfterLogin());
            assertEquals(List.of(NOT_OK, NOT_OK), List.of(missing.getCode(), bad.getCode()));
            assertTrue(missing.getDescription().contains("password.cashier has invalid format or was not configured"));
            assertTrue(bad.getDescription().contains("password.cashier has invalid format"));
            assertFalse(rig.sync().contains("logged in"));
        }
    }

    @Test
    void fiscalSaleReceipt() throws Exception {
        try (Rig rig = new Rig("")) {
            // Two loaves at 15.00 give 30.00. The Promo adjustment (flag false) prints on the
            // item. The adjustments flagged true show in no expected line, and the total 36.00 =
            // 30.00 + 10.00 - 3.00 Promo - 1.00 Round, so they do not change it.
            SaleItem bread = new SaleItem(2, 1500, "1", "12345", "Bread");
            bread.getExtraReceiptTextAbove().add(new FormattedText("Fresh"));
            bread.getExtraReceiptTextBelow().add(new FormattedText("Baked today"));
            bread.getPriceAdjustments().add(new ItemPriceAdjustment(-300, "Promo", false));
            bread.getPriceAdjustments().add(new ItemPriceAdjustment(-75, "Share", true));
            SaleItem milk = new SaleItem(1, 1000, "2", "777", "Milk");
            milk.getPriceAdjustments().add(new ItemPriceAdjustment(-25, "Share", true));
            EftPayment card = new EftPayment(1000, "Visa");
            card.getReceiptText().add(new FormattedText("Slip 0042"));
            // Payments of 10.00 card + 5.00 credit + 30.00 cash = 45.00 against a total of 36.00,
            // hence CHANGE 9.00. Text attached to a payment (Slip 0042) prints before the TOTAL
            // line.
            Receipt receipt = new Receipt(new TransactionHeader("Shop 1"), bread, milk,
                    new ReceiptTotal(new PriceAdjustment(-100, "Round")), new TextBlock("Thanks"),
                    new BarCode("4820000000001"), card, new CreditPayment(500, "Credit"), new CashPayment(3000, "Cash"));

            BeforeFinishReceiptResponse response = finish(rig, receipt);

            assertEquals(OK, response.getCode());
            assertTrue(response.isPrinted());
            ExtraAttributes fiscal = response.getExtraAttributes();
            // A fresh Rig's first fiscal receipt is No 1. The device ID and fiscalization date
            // come back as the PrinterStandIn reports them, and the copy test reuses them.
            assertEquals(1L, fiscal.getLong("fiscalNumber"));
            assertEquals("0000012345", fiscal.getString("fiscalDeviceID"));
            assertEquals(LocalDateTime.of(2024, 1, 15, 10, 30), fiscal.getLocalDateTime("fiscalDeviceFiscalizationDate"));
            // Fragments must appear in this order, one fragment per line at most, so the sequence
            // checks the layout as well as the content.
            rig.await("SALE RECEIPT", "Shop 1", "Fresh", "Bread  2.000 x 15.00 = 30.00 A", "Baked today",
                    "discount 3.00 on last item: -3.00  Promo", "Milk  1.000 x 10.00 = 10.00 B",
                    "discount 1.00 on subtotal: -1.00  Round   subtotal 36.00", "Thanks", "barcode: |||4820000000001|||",
                    "Slip 0042", "TOTAL 36.00", "CARD 10.00  auth Visa", "CREDIT 5.00", "CASH 30.00", "CHANGE 9.00",
                    "FISCAL RECEIPT No 1  serial 0000012345");
        }
    }

    @Test
    void refunds() throws Exception {
        try (Rig rig = new Rig("")) {
            // The cash-in takes document No 1 and leaves 100.00 in the drawer before cash is paid
            // back. That is why the fiscal receipts below are numbered 2 to 5.
            rig.service.handle(new BeforeCashAdjustment(10000, "Float"));
            // A return item prints a refund receipt, and so does a voided sale. A gift card
            // transaction prints a sale when positive and a refund when negative.
            List<BeforeFinishReceiptResponse> responses = List.of(
                    finish(rig, new Receipt(new ReturnItem(1, 2000, "1", "555", "Shoes"), new CashPayment(-2000, "Cash"))),
                    finish(rig, sale("Tea", 1000).withVoided(true)),
                    finish(rig, new Receipt(new ElectronicGiftCardTransaction(5000, "1", "Gift card"),
                            new CashPayment(5000, "Cash"))),
                    finish(rig, new Receipt(new ElectronicGiftCardTransaction(-5000, "1", "Gift card back"),
                            new CashPayment(-5000, "Cash"))));

            // The code, the printed flag and the message are joined into one string per response;
            // a null message shows as "null".
            assertEquals(List.of("OK true null", "OK true null", "OK true null", "OK true null"), responses.stream()
                    .map(r -> r.getCode() + " " + r.isPrinted() + " " + r.getResponseMessage()).collect(Collectors.toList()));
            rig.await("REFUND RECEIPT", "refund  Shoes  1.000 x 20.00", "CASH 20.00", "FISCAL RECEIPT No 2",
                    "REFUND RECEIPT", "refund  Tea  1.000 x 10.00", "CASH 10.00", "FISCAL RECEIPT No 3",
                    "SALE RECEIPT", "Gift card  1.000 x 50.00", "CASH 50.00", "FISCAL RECEIPT No 4",
                    "REFUND RECEIPT", "refund  Gift card back  1.000 x 50.00", "CASH 50.00", "FISCAL RECEIPT No 5");
        }
    }

    @Test
    void abortedReceipt() throws Exception {
        try (Rig rig = new Rig("")) {
            openReceipt(rig);
            // The aborted flag makes the job cancel whatever receipt is open and print nothing of
            // this one. It still answers OK, with printed set to false.
            BeforeFinishReceiptResponse response = finish(rig, sale("Bread", 1500).withAborted(true));

            assertEquals(OK, response.getCode());
            assertFalse(response.isPrinted());
            String printed = rig.sync();
            assertTrue(printed.contains("RECEIPT CANCELLED"));
            assertFalse(printed.contains("Bread") || printed.contains("FISCAL RECEIPT"));
            // Asks the printer directly, so the check does not rely on the service's own view of
            // the receipt state.
            assertFalse(rig.driver().execute(new ReadStatusCommand()).status().receiptStatus().isOpen());
        }
    }

    @Test
    void receiptCopy() throws Exception {
        try (Rig rig = new Rig("")) {
            // The original's fiscal attributes (number, device ID, fiscalization date) are all a
            // copy request carries; the receipt itself is empty.
            ExtraAttributes original = finish(rig, sale("Bread", 1500)).getExtraAttributes();
            rig.await("FISCAL RECEIPT No 1");

            // Attributes that match this printer give a copy of document No 1 with no dialog at
            // all.
            BeforeFinishReceiptResponse same = finish(rig, new Receipt().withCopy(true).withExtraAttributes(original));
            assertEquals(OK, same.getCode());
            assertTrue(same.isPrinted());
            rig.await("COPY of document No 1");
            assertTrue(rig.dialogs.isEmpty());

            // Same number but another device ID and date. The job sees the receipt came from
            // another printer and asks first.
            ExtraAttributes other = new ExtraAttributes();
            other.putLong("fiscalNumber", 1L);
            other.putString("fiscalDeviceID", "0000099999");
            other.putLocalDateTime("fiscalDeviceFiscalizationDate", LocalDateTime.of(2023, 5, 1, 9, 0));
            // Even with yes queued, the response reports not printed and sync finds no COPY line.
            rig.answer(true);
            BeforeFinishReceiptResponse elsewhere = finish(rig, new Receipt().withCopy(true).withExtraAttributes(other));
            assertEquals(OK, elsewhere.getCode());
            assertFalse(elsewhere.isPrinted());
            assertEquals(List.of("Receipt copy: The receipt was printed on another fiscal printer, not on 0000012345."
                    + " Print a non-fiscal copy?"), rig.dialogs);
            assertFalse(rig.sync().contains("COPY"));
        }
    }

    @Test
    void receiptWithoutPayments() throws Exception {
        try (Rig rig = new Rig("")) {
            // A receipt with items but no payments is answered OK, yet nothing is printed, not
            // even a receipt header.
            BeforeFinishReceiptResponse response = finish(rig, new Receipt(new SaleItem(1, 1500, "1", "42", "Bread")));

            assertEquals(OK, response.getCode());
            assertFalse(response.isPrinted());
            String printed = rig.sync();
            assertFalse(printed.contains("RECEIPT") || printed.contains("Bread"));
        }
    }

    @Test
    void newFiscalDayAndShiftTooLong() throws Exception {
        // The shift was opened two days ago, more than 24 hours. Login fails with the printer's
        // error and is followed by the offer to print the Z-report; the yes answer closes the
        // shift and sets the clock.
        try (Rig rig = new Rig(shift(LocalDateTime.now().minusDays(2)))) {
            rig.answer(true);
            assertEquals(NOT_OK, rig.service.handle(new AfterLogin()).getCode());
            assertEquals(List.of(PRINTER_ERROR + "--> The working shift is longer than 24 hours. - Print the Z-report.\n",
                    "Z-report: Print the Z-report now?"), rig.dialogs);
            rig.await("refused: work shift open since", "Z-REPORT", "work shift closed", "clock set to");

            // A shift opened at 23:59 on the previous day crosses into a new fiscal day, so the
            // sale first offers the Z-report. After yes, it closes and reopens the shift before
            // printing the receipt.
            rig.restart(shift(LocalDate.now().minusDays(1).atTime(23, 59)));
            // Cleared so the next assertion sees only the dialogs of the sale.
            rig.dialogs.clear();
            rig.answer(true);
            BeforeFinishReceiptResponse response = finish(rig, sale("Bread", 1500));
            assertEquals(OK, response.getCode());
            assertEquals(List.of("New fiscal day: A new fiscal day has started. Print the Z-report now?"), rig.dialogs);
            rig.await("Z-REPORT", "work shift closed", "work shift opened", "SALE RECEIPT", "Bread", "FISCAL RECEIPT");
        }
    }

    @Test
    void reportMenu() throws Exception {
        try (Rig rig = new Rig("")) {
            // Each SelectAndPrintReport consumes the report name, then any inputs it needs. Two
            // dates go to the periodic report, first and last package to the control tape. The
            // last pair, 3.0 then 1.0, is rejected because first > last.
            rig.answer("X-report", "Z-report", "Periodic report", LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31),
                    "Control tape", 1.0, 2.0, "Control tape", 3.0, 1.0);
            for (int i = 0; i < 5; i++) {
                assertEquals(OK, rig.service.handle(new SelectAndPrintReport()).getCode());
            }
            // Reports and control tape copies share one document sequence with receipts. The
            // rejected 3..1 range prints nothing, which the next sync confirms.
            rig.await("X-REPORT No 1", "Z-REPORT No 2", "clock set to",
                    "PERIODIC REPORT 2024-01-01 .. 2024-01-31", "COPY of document No 1", "COPY of document No 2");
            assertFalse(rig.sync().contains("COPY"));
            assertEquals(5, rig.dialogs("Reports: Select the report to print"));
            assertEquals(1, rig.dialogs("Control tape: The first package number must not be greater than the last."));

            // After this direct driver command, the control tape job must leave the printer with
            // paper cutting forbidden.
            rig.driver().execute(new SwitchCutterModeCommand());
            rig.answer("Control tape", 1.0, 2.0);
            rig.service.handle(new SelectAndPrintReport());
            assertTrue(rig.driver().execute(new ReadStatusCommand()).status().printerConfig().isPaperCuttingForbidden());

            // On an unfiscalized printer, the control tape request still answers OK, but it shows
            // the printer's error and prints no copy.
            rig.restart("--not-fiscalized");
            rig.answer("Control tape");
            assertEquals(OK, rig.service.handle(new SelectAndPrintReport()).getCode());
            assertEquals(1, rig.dialogs(PRINTER_ERROR + "The printer is not fiscalized."));
            assertFalse(rig.sync().contains("COPY"));
        }
    }

    @Test
    void cashInAndOut() throws Exception {
        try (Rig rig = new Rig("")) {
            // 50.00 in, then 20.00 out: documents No 1 and No 2, leaving 30.00, i.e. 3000 on the
            // printer's counter.
            assertEquals(OK, rig.service.handle(new BeforeCashAdjustment(5000, "Float")).getCode());
            assertEquals(OK, rig.service.handle(new BeforeCashAdjustment(-2000, "Bank")).getCode());
            rig.await("CASH IN No 1: 50.00  drawer now 50.00", "CASH OUT No 2: 20.00  drawer now 30.00");
            assertEquals(3000, boxSum(rig));

            // Both requests are refused: the withdrawal of 1000.00 exceeds the 30.00 held, and a
            // zero amount is refused too. Neither changes the counter or prints a CASH line.
            SimpleResponse tooMuch = rig.service.handle(new BeforeCashAdjustment(-100000, "Bank"));
            SimpleResponse zero = rig.service.handle(new BeforeCashAdjustment(0, "Nothing"));
            assertEquals(List.of(NOT_OK, NOT_OK), List.of(tooMuch.getCode(), zero.getCode()));
            assertEquals("Not enough money in cash drawer.", tooMuch.getDescription());
            assertEquals(1, rig.dialogs("Cash drawer balance: The cash drawer holds 30"));
            assertEquals(3000, boxSum(rig));
            assertFalse(rig.sync().contains("CASH"));
        }
    }

    @Test
    void emptyCashDrawer() throws Exception {
        try (Rig rig = new Rig("")) {
            rig.service.handle(new AfterLogin());
            rig.service.handle(new BeforeCashAdjustment(5000, "Float"));

            // Emptying prints an X-report (No 2, after the cash-in No 1), pays out the whole 50.00
            // as No 3 and logs the cashier out, leaving 0.
            assertEquals(OK, rig.service.handle(new EmptyCashDrawer()).getCode());
            rig.await("X-REPORT No 2", "CASH OUT No 3: 50.00  drawer now 0.00", "cashier Anna Petrenko logged out");
            assertEquals(0, boxSum(rig));
        }
    }

    @Test
    void nonFiscalPrinting() throws Exception {
        try (Rig rig = new Rig("")) {
            PosPrinter printer = rig.service.getPosPrinter();
            // Text sent before OpenDocument is printed once OpenDocument arrives, inside a service
            // report.
            printer.handle(new PrintText(List.of(new FormattedText("Left over"))));
            assertEquals(OK, printer.handle(new OpenDocument()).getCode());
            rig.await("SERVICE REPORT", "Left over", "end of service report");

            String wide = "0123456789".repeat(5);
            SimpleResponse text = printer.handle(new PrintText(List.of(new FormattedText("Service line"), new FormattedText(wide))));
            assertEquals(OK, text.getCode());
            assertTrue(text.isPrinted());
            assertEquals(OK, printer.handle(new PrintBarcode("12345")).getCode());
            assertEquals(OK, printer.handle(new Cut()).getCode());
            // Width 38 comes from the printer side. The 50-character line is cut to it, and no
            // printed line holds its first 39 characters.
            assertEquals(38, printer.handle(new MaxWidthQuery()).getValue());
            String printed = rig.await("SERVICE REPORT (non-fiscal)", "Service line", wide.substring(0, 38),
                    "barcode: |||12345|||", "end of service report", "paper cut");
            assertFalse(printed.contains(wide.substring(0, 39)));
        }
    }

    @Test
    void customerDisplay() throws Exception {
        try (Rig rig = new Rig("")) {
            assertEquals(OK, rig.service.getLineDisplay().handle(new DisplayText(List.of("Hello", "World"))).getCode());
            assertEquals(OK, rig.service.getLineDisplay().handle(new DisplayText(List.of("Total 5.00"))).getCode());
            assertEquals(20, rig.service.getLineDisplay().handle(new MaxWidthQuery()).getValue());
            rig.await("display line 0: [Hello]", "display line 1: [World]", "display line 0: [Total 5.00]",
                    "display line 1: []");
        }
    }

    @Test
    void cashDrawer() throws Exception {
        try (Rig rig = new Rig("")) {
            CashDrawer drawer = rig.service.getCashDrawer();
            assertEquals(OK, drawer.handle(new OpenDrawer()).getCode());
            rig.await("cash drawer opened");
            OpenStatus opened = drawer.handle(new CashDrawerStatusQuery()).getOpenStatus();
            OpenStatus closed = drawer.handle(new CashDrawerStatusQuery()).getOpenStatus();
            // The setting is changed in the live Properties, and the next query already reads it,
            // reporting OPEN where the previous query gave CLOSED.
            rig.settings.setProperty("cashdrawer.status_voltage_sign", "NEGATIVE");
            OpenStatus inverted = drawer.handle(new CashDrawerStatusQuery()).getOpenStatus();
            assertEquals(List.of(OpenStatus.OPEN, OpenStatus.CLOSED, OpenStatus.OPEN), List.of(opened, closed, inverted));

            // With a busy printer the drawer status is unknown: NOT_OK and a null open status, not
            // a guessed value.
            rig.restart("--busy");
            CashDrawerStatus unknown = drawer.handle(new CashDrawerStatusQuery());
            assertEquals(NOT_OK, unknown.getCode());
            assertNull(unknown.getOpenStatus());
        }
    }

    @Test
    void paperStatusPrompts() throws Exception {
        // No answers are queued, so report selection gets null each time. Only the paper-low
        // prompt is counted: every third job out of six gives 2.
        try (Rig rig = new Rig("--paper low", "paperstatus.prompt_every_nth_time=3")) {
            for (int i = 0; i < 6; i++) {
                rig.service.handle(new SelectAndPrintReport());
            }
            assertEquals(2, rig.dialogs("Paper status: The receipt paper is almost finished."));

            // With paper restored, the third paper dialog overall is the notice that the paper is
            // back.
            rig.restart("");
            for (int i = 0; i < 3; i++) {
                rig.service.handle(new SelectAndPrintReport());
            }
            List<String> paper = rig.dialogs.stream().filter(d -> d.startsWith("Paper status")).collect(Collectors.toList());
            assertEquals(3, paper.size());
            assertEquals("Paper status: The paper is back.", paper.get(2));
        }
    }

    @Test
    void trainingMode() throws Exception {
        try (Rig rig = new Rig("")) {
            // The training service reaches the same printer and display, as the service report and
            // display lines show.
            GenericFiscalService training = rig.service.getTrainingFiscalService();
            assertEquals(OK, training.getPosPrinter().handle(new PrintText(List.of(new FormattedText("Training")))).getCode());
            assertEquals(OK, training.getPosPrinter().handle(new Cut()).getCode());
            assertEquals(OK, training.getLineDisplay().handle(new DisplayText(List.of("Practice"))).getCode());
            rig.await("SERVICE REPORT", "Training", "end of service report", "display line 0: [Practice]");
        }
    }

    @Test
    void printerErrors() throws Exception {
        try (Rig rig = new Rig("--paper out")) {
            // The yes answer leads to a second attempt and the no ends it. The two refused
            // commands and the two error dialogs bear this out.
            rig.answer("X-report", true, false);
            SimpleResponse report = rig.service.handle(new SelectAndPrintReport());
            assertEquals(NOT_OK, report.getCode());
            assertEquals("The report could not be printed.", report.getDescription());
            assertEquals(2, rig.dialogs(PRINTER_ERROR + "--> The printer is not ready. - Check the printing mechanism"));
            assertEquals(2, rig.dialogs("--> The paper is finished.\n"));
            rig.await("refused: paper finished, command 9", "refused: paper finished, command 9");

            rig.restart("--busy");
            // A busy printer answers NAK, and the job retries four times before giving up with the
            // message "Printer busy". The display still works through it.
            assertEquals("Printer busy", finish(rig, sale("Bread", 1500)).getResponseMessage());
            rig.await("busy: NAK", "busy: NAK", "busy: NAK", "busy: NAK");
            assertEquals(OK, rig.service.getLineDisplay().handle(new DisplayText(List.of("Hi"))).getCode());

            // With no process on the printer end, the serial line stays open but nothing answers,
            // so the job ends in a connection error.
            rig.stop();
            BeforeFinishReceiptResponse lost = finish(rig, sale("Bread", 1500));
            assertEquals(NOT_OK, lost.getCode());
            assertEquals("Connection error.", lost.getResponseMessage());
        }
    }

    @Test
    void driverCommands() throws Exception {
        try (Rig rig = new Rig("")) {
            ICSE810TDriver driver = rig.driver();
            // The PrinterStandIn starts with the host's date, so a fresh Rig reads today.
            assertEquals(LocalDate.now(), driver.execute(new ReadDateCommand()).date());
            driver.execute(new SetDateCommand(LocalDate.of(2030, 5, 17)));
            driver.execute(new SetTimeCommand(LocalTime.of(10, 20, 30)));
            rig.await("clock set to 17.05.2030", "clock set to 17.05.2030 10:20:30");
            assertEquals(LocalDate.of(2030, 5, 17), driver.execute(new ReadDateCommand()).date());
            // Seconds are dropped because some may pass between setting the clock and reading it.
            assertEquals(LocalTime.of(10, 20), driver.execute(new ReadTimeCommand()).time().withSecond(0));

            // Changes cashier 1's password from 0 to 1234. Repeating the change with the old
            // password 0 must then fail with the incorrectPassword code.
            driver.execute(new SetPasswordCommand(new PrinterPassword(0), new PrinterPassword(1234), PrinterPrincipal.CASHIER1));
            rig.await("password of cashier 1 changed");
            PrinterDriverException wrong = assertThrows(PrinterDriverException.class, () -> driver.execute(
                    new SetPasswordCommand(new PrinterPassword(0), new PrinterPassword(1), PrinterPrincipal.CASHIER1)));
            assertTrue(wrong.getErrorCodes().contains("printer.result.incorrectPassword"));

            assertEquals("[A=20.00, B=7.00, C=0.00, D=14.00, E=0.00, F=0.00]", driver.execute(new GetVatCommand()).vatRates()
                    .stream().map(v -> v.taxGroup() + "=" + v.rate()).collect(Collectors.toList()).toString());

            // Two loaves at 15.00 in tax group 2, which prints as B, fill only the second counter
            // with 3000. Card 10.00 lands in the first payment slot and cash 20.00 in the fourth;
            // one registration is counted.
            finish(rig, new Receipt(new SaleItem(2, 1500, "2", "42", "Bread"), new EftPayment(1000, "Visa"),
                    new CashPayment(2000, "Cash")));
            GetReceiptAmountsResponse amounts = driver.execute(new GetReceiptAmountsCommand());
            assertEquals(List.of(0, 3000, 0, 0, 0, 0), amounts.getCountersByTaxGroup().getCounters());
            assertEquals(List.of(1000, 0, 0, 2000, 0, 0, 0, 0, 0, 0), amounts.getPaymentByType().getPayments());
            assertEquals(1, amounts.getRegistrationCounter());

            // The article barcode command prints after the fiscal receipt just finished, as
            // await's order shows.
            driver.execute(new ArtBarCodeCommand(new PrinterString("4820000000001")));
            rig.await("FISCAL RECEIPT", "article barcode: 4820000000001");
        }
    }
}
