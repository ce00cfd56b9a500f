package se.torrolia.fiscal.library.util.receipthelper;

import java.util.List;
import java.util.stream.Collectors;

import se.torrolia.fiscal.api.receipt.ElectronicGiftCardTransaction;
import se.torrolia.fiscal.api.receipt.Payment;
import se.torrolia.fiscal.api.receipt.Receipt;
import se.torrolia.fiscal.api.receipt.ReceiptTotal;
import se.torrolia.fiscal.api.receipt.ReturnItem;
import se.torrolia.fiscal.api.receipt.SaleItem;

/** Stand-in for the host POS fiscal framework: questions about a receipt's items (voided ones included). */
public class ReceiptQuery {

    private final Receipt receipt;

    public ReceiptQuery(Receipt receipt) {
        this.receipt = receipt;
    }

    public List<Payment> getPayments() {
        return itemsOf(Payment.class);
    }

    public List<SaleItem> getSaleItems() {
        return itemsOf(SaleItem.class);
    }

    public List<ReturnItem> getReturnItems() {
        return itemsOf(ReturnItem.class);
    }

    public List<ReceiptTotal> getReceiptTotals() {
        return itemsOf(ReceiptTotal.class);
    }

    public List<ElectronicGiftCardTransaction> getElectronicGiftCardTransactions() {
        return itemsOf(ElectronicGiftCardTransaction.class);
    }

    public boolean containsSaleItem() {
        return !getSaleItems().isEmpty();
    }

    public boolean containsReturnItem() {
        return !getReturnItems().isEmpty();
    }

    public boolean containsElectronicGiftCardTransaction() {
        return !getElectronicGiftCardTransactions().isEmpty();
    }

    private <T> List<T> itemsOf(Class<T> type) {
        return receipt.getItems().stream().filter(type::isInstance).map(type::cast)
                .collect(Collectors.toList());
    }
}
