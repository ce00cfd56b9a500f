package se.torrolia.fiscal.library.util.receipthelper;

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
import se.torrolia.fiscal.api.receipt.OtherPayment;
import se.torrolia.fiscal.api.receipt.ReceiptTotal;
import se.torrolia.fiscal.api.receipt.ReturnItem;
import se.torrolia.fiscal.api.receipt.SaleItem;
import se.torrolia.fiscal.api.receipt.SignatureBlock;
import se.torrolia.fiscal.api.receipt.TextBlock;
import se.torrolia.fiscal.api.receipt.TransactionHeader;
import se.torrolia.fiscal.api.receipt.VatSummary;
import se.torrolia.fiscal.api.receipt.VoucherPayment;

/** Stand-in for the host POS fiscal framework: a visitor of every kind of receipt item. */
public interface ReceipItemVisitor {

    /** True stops Receipt.visitAllItems before the next item. */
    boolean finished();

    void visit(TransactionHeader transactionHeader);

    void visit(SaleItem saleItem);

    void visit(ReturnItem returnItem);

    void visit(ElectronicGiftCardTransaction electronicGiftCardTransaction);

    void visit(ReceiptTotal receiptTotal);

    void visit(TextBlock textBlock);

    void visit(BarCode barCode);

    void visit(CustomerInformation customerInformation);

    void visit(GroupHeader groupHeader);

    void visit(GroupFooter groupFooter);

    void visit(VatSummary vatSummary);

    void visit(SignatureBlock signatureBlock);

    void visit(CashPayment cashPayment);

    void visit(EftPayment eftPayment);

    void visit(CreditPayment creditPayment);

    void visit(ChequePayment chequePayment);

    void visit(VoucherPayment voucherPayment);

    void visit(DepositVoucherPayment depositVoucherPayment);

    void visit(GiftCertificatePayment giftCertificatePayment);

    void visit(ElectronicGiftCardPayment electronicGiftCardPayment);

    void visit(OtherPayment otherPayment);

    void visit(ForeignCashPayment foreignCashPayment);
}
