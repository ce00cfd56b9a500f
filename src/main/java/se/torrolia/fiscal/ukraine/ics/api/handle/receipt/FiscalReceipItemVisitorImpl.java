/*
 * Turns a receipt into fiscal printer commands as its items are visited, sending sale, refund,
 * text, barcode and discount commands to the driver in visit order. Payments are not sent when
 * visited. They are collected and replayed through the tender visitor in finalizeReceipt, which
 * also captures the fiscal data. Two flags are fixed at construction and shape the whole walk.
 * isReceiptVoided turns sales into refunds and marks all printed text as refund text.
 * hasDiscountNotEligibleItem decides whether order-level discounts are sent once from the receipt
 * total or as virtual adjustments on each item.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import se.torrolia.fiscal.api.receipt.BarCode;
import se.torrolia.fiscal.api.receipt.CashPayment;
import se.torrolia.fiscal.api.receipt.ChequePayment;
import se.torrolia.fiscal.api.receipt.CreditPayment;
import se.torrolia.fiscal.api.receipt.CustomerInformation;
import se.torrolia.fiscal.api.receipt.DepositVoucherPayment;
import se.torrolia.fiscal.api.receipt.EftPayment;
import se.torrolia.fiscal.api.receipt.ElectronicGiftCardPayment;
import se.torrolia.fiscal.api.receipt.ElectronicGiftCardTransaction;
import se.torrolia.fiscal.api.receipt.ForeignCashPayment;
import se.torrolia.fiscal.api.receipt.GiftCertificatePayment;
import se.torrolia.fiscal.api.receipt.GroupFooter;
import se.torrolia.fiscal.api.receipt.GroupHeader;
import se.torrolia.fiscal.api.receipt.ItemPriceAdjustment;
import se.torrolia.fiscal.api.receipt.OtherPayment;
import se.torrolia.fiscal.api.receipt.Payment;
import se.torrolia.fiscal.api.receipt.PriceAdjustment;
import se.torrolia.fiscal.api.receipt.ReceiptTotal;
import se.torrolia.fiscal.api.receipt.ReturnItem;
import se.torrolia.fiscal.api.receipt.SaleItem;
import se.torrolia.fiscal.api.receipt.SaleReturnItem;
import se.torrolia.fiscal.api.receipt.SignatureBlock;
import se.torrolia.fiscal.api.receipt.TextBlock;
import se.torrolia.fiscal.api.receipt.TransactionHeader;
import se.torrolia.fiscal.api.receipt.VatSummary;
import se.torrolia.fiscal.api.receipt.VoucherPayment;
import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.ItemLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.SaleQuantity;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.TaxGroup;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount.Discount;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount.Markup;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount.PriceChange;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount.PriceChangeOperationType;
import se.torrolia.fiscal.ukraine.ics.driver.request.DiscountCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.RefundItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SaleItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetBarCodeCommand;

public class FiscalReceipItemVisitorImpl implements FiscalReceipItemVisitor {


    private final ICSE810TDriver driver;
    private final VatGroupTranslator vatGroupTranslator;
    private final ReceiptQuery receiptQuery;
    /**
     * Stays null until finalizeReceipt has run.
     */
    private FiscalData fiscalData = null;
    private boolean isBarCodeSet = false;
    /**
     * True when the receipt has an order-level discount and either a gift card transaction or an
     * item with no virtual adjustment. When true, the receipt-total adjustments are skipped and
     * the virtual item adjustments are sent instead. When false, the virtual item adjustments are
     * skipped and the receipt total is sent.
     */
    private boolean hasDiscountNotEligibleItem = false;
    /**
     * Payments in the order they were visited, replayed in finalizeReceipt.
     */
    private List<Payment> tenderItems = new ArrayList<>();
    private TenderVisitorImpl tenderVisitor;
    private boolean isReceiptVoided;

    public FiscalReceipItemVisitorImpl(final ICSE810TDriver driver, final VatGroupTranslator vatGroupTranslator,
                                       final ReceiptQuery query, TenderVisitorImpl tenderVistitor,
                                       final boolean isReceiptVoided) {
        this.driver = driver;
        this.vatGroupTranslator = vatGroupTranslator;
        this.receiptQuery = query;
        // This must follow the receiptQuery assignment, because the check reads the query.
        hasDiscountNotEligibleItem = checkDiscountNotEligibleItems();
        tenderVisitor = tenderVistitor;
        this.isReceiptVoided = isReceiptVoided;
    }

    @Override
    public FiscalData fiscalData() {
        return fiscalData;
    }

    public void visit(SaleItem saleItem) {
        // A voided item sends nothing, not even its extra text.
        if (saleItem.isVoided()) {
            return;
        }
        printFormattedText(saleItem.getExtraReceiptTextAbove());

        // On a voided receipt each sale is registered as a refund, and the text below the item is
        // not printed in this branch.
        if (isReceiptVoided) {
            RefundItemCommand command = new RefundItemCommand(toPrinterSaleitem(saleItem));
            this.driver.execute(command);
            setReceiptBarcodes();

            // Adjustments are sent after the item command because each is flagged to apply to the
            // last registered item.
            adjustPriceForItem(saleItem);
        } else {
            SaleItemCommand command = new SaleItemCommand(toPrinterSaleitem(saleItem));
            this.driver.execute(command);
            printFormattedText(saleItem.getExtraReceiptTextBelow());
            setReceiptBarcodes();

            adjustPriceForItem(saleItem);
        }

    }

    /**
     * A return item is always registered as a refund. Its adjustments are sorted so that
     * non-virtual ones go first, and virtual ones are sent too.
     */
    public void visit(ReturnItem returnItem) {
        if (returnItem.isVoided()) {
            return;
        }
        printFormattedText(returnItem.getExtraReceiptTextAbove());
        RefundItemCommand command = new RefundItemCommand(toPrinterSaleitem(returnItem));
        this.driver.execute(command);
        printFormattedText(returnItem.getExtraReceiptTextBelow());
        setReceiptBarcodes();

        adjustPriceForReturnItem(returnItem);
    }

    /**
     * Payments are deferred to finalizeReceipt rather than sent now.
     */
    public void visit(CashPayment cashPayment) {
        tenderItems.add(cashPayment);
    }

    public void visit(EftPayment eftPayment) {
        tenderItems.add(eftPayment);
    }

    public void visit(TransactionHeader transactionHeader) {
        printFormattedText(transactionHeader.getReceiptText());
    }

    public void visit(BarCode barCode) {
        String data = barCode.getData();
        // Data of 16 or more characters is dropped without any command or error. For example, 15
        // characters are sent and 16 are not.
        if (data.length() < 16) {
            driver.execute(new SetBarCodeCommand(new PrinterString(data)));
        }
    }

    public void visit(GroupHeader groupHeader) {
        printFormattedText(groupHeader.getReceiptText());
    }

    public void visit(GroupFooter groupFooter) {
        printFormattedText(groupFooter.getReceiptText());
    }

    /**
     * Always returns false.
     */
    public boolean finished() {
        return false;
    }

    public void visit(ElectronicGiftCardTransaction electronicGiftCardTransaction) {
        if(electronicGiftCardTransaction.isVoided()) {
            return;
        }
        ItemLine item = giftCardTransactionToPrinterItem(electronicGiftCardTransaction);
        // A negative amount makes a refund, and zero or a positive amount makes a sale. For
        // example, -500 is sent as a refund line priced 500.
        boolean isReturnItem = Long.compare(electronicGiftCardTransaction.getAmount(), 0) < 0;
        if (isReturnItem) {
            this.driver.execute(new RefundItemCommand(item));
        } else {
            this.driver.execute(new SaleItemCommand(item));
        }
        printFormattedText(electronicGiftCardTransaction.getExtraReceiptTextBelow());
        setReceiptBarcodes();
    }

    private ItemLine giftCardTransactionToPrinterItem(ElectronicGiftCardTransaction electronicGiftCardTransaction) {

        // Gift card transactions carry no item id, so a random one is used for the printer line
        Random randomGenerator = new Random();

        // The line uses quantity 1 and the absolute amount narrowed to int as the price. The
        // random id lies in the range from 0 up to but not including Integer.MAX_VALUE.
        return new ItemLine(new SaleQuantity(BigDecimal.valueOf(1L)),
                (int)Math.abs(electronicGiftCardTransaction.getAmount()),
                new se.torrolia.fiscal.ukraine.ics.driver.datastructure.SaleItem(
                        new PrinterString(electronicGiftCardTransaction.getDescription()),
                        BigInteger.valueOf(randomGenerator.nextInt(Integer.MAX_VALUE)),
                        toDriverVATGroup(electronicGiftCardTransaction.getClientVatGroup()))
                );
    }

    public void visit(ForeignCashPayment foreignCashPayment) {
        tenderItems.add(foreignCashPayment);
    }

    public void visit(ElectronicGiftCardPayment giftCardPayment) {
        tenderItems.add(giftCardPayment);

    }

    public void visit(CreditPayment creditPayment) {
        tenderItems.add(creditPayment);
    }

    public void visit(DepositVoucherPayment depositVoucherPayment) {
        tenderItems.add(depositVoucherPayment);
    }

    public void visit(OtherPayment otherPayment) {
        tenderItems.add(otherPayment);
    }

    public void visit(ChequePayment chequePayment) {
        tenderItems.add(chequePayment);
    }

    public void visit(VoucherPayment voucherPayment) {
        tenderItems.add(voucherPayment);
    }

    public void visit(GiftCertificatePayment giftCertificatePayment) {
        tenderItems.add(giftCertificatePayment);
    }

    public void visit(TextBlock textBlock) {
        printFormattedText(textBlock.getReceiptText());
    }

    public void visit(ReceiptTotal receiptTotal) {

        // Order-level adjustments are sent with the last-item flag false, so they target the whole
        // order. They are skipped when hasDiscountNotEligibleItem is set, because the virtual item
        // adjustments then carry them.
        if (!receiptTotal.getpriceAdjustments().isEmpty() && !hasDiscountNotEligibleItem) {
            boolean isAppliedToTheLastItem = false;
            for (PriceAdjustment priceAdjustment : receiptTotal.getpriceAdjustments()) {
                adjustPrice(isAppliedToTheLastItem, priceAdjustment);
            }
        }
    }

    public void visit(CustomerInformation customerInformation) {
        printFormattedText(customerInformation.getReceiptText());
    }

    /**
     * VAT summaries produce no printer output.
     */
    public void visit(VatSummary vatSummary) {
    }

    public void visit(SignatureBlock signatureBlock) {
        printFormattedText(signatureBlock.getReceiptText());
    }

    private void setReceiptBarcodes() {
    }


    /**
     * The client VAT group is translated to a fiscal group name, and TaxGroup is then resolved
     * from that name.
     */
    private TaxGroup toDriverVATGroup(String clientVatGroup) {
        return TaxGroup.valueOf(vatGroupTranslator.getFiscalVatGroup(clientVatGroup));
    }

    private void printFormattedText(final List<FormattedText> formattedTexts) {

        for (FormattedText text : formattedTexts) {
            // Each line is rendered at the tender visitor's non-fiscal text width and carries the
            // receipt-wide refund flag.
            PrintLineCommand command = new PrintLineCommand(new PrinterString(text.getText(TenderVisitorImpl.NON_FISCAL_TEXT_WIDTH)), isRefund());
            driver.execute(command);
        }
    }

    private ItemLine toPrinterSaleitem(SaleReturnItem saleItem) {
        // The unit price is narrowed to int, and the item id is converted to a BigInteger for the
        // driver.
        return new ItemLine(new SaleQuantity(new BigDecimal(saleItem.getQuantity())),
                (int) saleItem.getUnitPrice(),
                new se.torrolia.fiscal.ukraine.ics.driver.datastructure.SaleItem(
                        new PrinterString(saleItem.getDescription()),
                        new BigInteger(saleItem.getItemId()),
                        toDriverVATGroup(saleItem.getClientVatGroup())));
    }

    private boolean isRefund() {
        // Text counts as refund text if the receipt has any return item, if all of its gift card
        // transactions are negative, or if the whole receipt is voided.
        return receiptQuery.containsReturnItem() || areEGCTransactionsReturn() || isReceiptVoided;
    }

    private boolean areEGCTransactionsReturn() {
        return areEGCTransactionsSaleOrReturn(false);
    }


    private boolean areEGCTransactionsSaleOrReturn(boolean isSale) {
        // This early return is needed because allMatch is true on an empty stream, which would
        // otherwise report "all returns" for a receipt with no transactions. A zero amount matches
        // neither sale nor return. For example, amounts -100 and 0 give false.
        if (!isEGCTransactionsPresent()) {
            return false;
        }
        return receiptQuery.getElectronicGiftCardTransactions().stream().
                allMatch(gct -> isSale ? gct.getAmount() > 0 : gct.getAmount() < 0 );
    }

    private boolean isEGCTransactionsPresent() {
        return !receiptQuery.getElectronicGiftCardTransactions().isEmpty();
    }

    private void adjustPriceForItem(SaleReturnItem item) {
        if (!item.getPriceAdjustments().isEmpty()) {
            // Item adjustments always apply to the last registered item, which is the one just
            // sent by the caller.
            boolean isAppliedToTheLastItem = true;
            for (ItemPriceAdjustment priceAdjustment : item.getPriceAdjustments()) {
                if (priceAdjustment.isVirtual() && !hasDiscountNotEligibleItem) {
                    continue;
                }
                adjustPrice(isAppliedToTheLastItem, priceAdjustment);
            }
        }
    }

    private void adjustPriceForReturnItem(ReturnItem returnItem) {
        if (!returnItem.getPriceAdjustments().isEmpty()) {
            // Sorting a copy leaves the return item's own adjustment list in its original order.
            List<ItemPriceAdjustment> adjustments = new ArrayList<>();
            adjustments.addAll(returnItem.getPriceAdjustments());
            Collections.sort(adjustments, new CustomComparator());
            boolean isAppliedToTheLastItem = true;
            for (ItemPriceAdjustment priceAdjustment : adjustments) {
                adjustPrice(isAppliedToTheLastItem, priceAdjustment);
            }
        }
    }

    private void adjustPrice(boolean isAppliedToTheLastItem, PriceAdjustment priceAdjustment) {
        PriceChangeOperationType operation = new PriceChangeOperationType(false, isAppliedToTheLastItem);
        BigDecimal value = new BigDecimal(priceAdjustment.getAmount());
        PriceChange priceChange;
        // A negative amount becomes a Discount and any other amount becomes a Markup, both
        // carrying the absolute value. For example, -150 gives Discount 150, and 0 gives Markup 0.
        if (priceAdjustment.getAmount() < 0) {
            priceChange = new Discount(operation, value.abs());
        } else {
            priceChange = new Markup(operation, value.abs());
        }

        String textComment = priceAdjustment.getDescription();
        DiscountCommand discountCommand = new DiscountCommand(priceChange, textComment);
        driver.execute(discountCommand);

    }

    private boolean checkDiscountNotEligibleItems() {
        // This is true only with an order discount plus at least one of the following: a gift card
        // transaction, a return item with no virtual adjustment, or a sale item with no virtual
        // adjustment.
        if ((containsOrderDiscount() && (receiptQuery.containsElectronicGiftCardTransaction() ||
                hasDiscountNotEligibleReturnItem() ||
                hasDiscountNotEligibleSaleItem()))) {
            return true;
        }
        return false;
    }

    private boolean hasDiscountNotEligibleReturnItem() {
        return hasDiscountNotEligibleItem(receiptQuery.getReturnItems());
    }

    private boolean hasDiscountNotEligibleSaleItem() {
        return hasDiscountNotEligibleItem(receiptQuery.getSaleItems());
    }

    private boolean hasDiscountNotEligibleItem(List<? extends SaleReturnItem> items) {
        return items.stream().anyMatch(new Predicate<SaleReturnItem>() {
            @Override
            public boolean test(SaleReturnItem item) {
                // An item counts when none of its adjustments is virtual, including an item with
                // no adjustments at all. A null virtual flag counts as not virtual.
                if (!item.getPriceAdjustments().stream().
                        anyMatch(t -> Boolean.TRUE.equals(t.isVirtual()))) {
                    return true;
                }
                return false;
            }
        });
    }

    private boolean containsOrderDiscount() {
        // An order discount exists when any receipt total carries at least one adjustment.
        return receiptQuery.getReceiptTotals().stream().
                anyMatch(t -> !t.getpriceAdjustments().isEmpty());
    }

    @Override
    public void finalizeReceipt() {

        // Call this after all items are visited, since tenderItems only fills during the visits.
        // The payments then reach the tender visitor in receipt order.
        for (Payment tenderItem : tenderItems) {
            tenderItem.accept(tenderVisitor);
        }
        fiscalData = tenderVisitor.fiscalData();
    }

}
