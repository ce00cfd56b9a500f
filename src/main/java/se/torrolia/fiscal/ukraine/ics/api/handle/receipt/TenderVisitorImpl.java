/*
 * Turns the tender lines of a receipt into payment commands for the ICSE810T driver and ignores
 * every other receipt item. Each tender visit runs in one order: an optional non-fiscal zero cash
 * payment, then any text lines, then the fiscal payment through pay. Sale or refund direction is
 * recomputed from the shared ReceiptQuery on each call, using its sale or return items and the
 * signs of its electronic gift card transactions. When a payment response carries a receipt
 * number, a status read stores the device details in fiscalData for the caller to fetch
 * afterwards.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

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
import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;
import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Card;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Cash;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Certificate;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Check;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Credit;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Payment;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.PaymentType;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.Voucher;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaymentCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaymentResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;

/**
 * The {@link TenderVisitorImpl} handles tender payments.
 */
public class TenderVisitorImpl implements ReceipItemVisitor {

  /**
   * Line width passed to FormattedText by both print helpers when building printed lines.
   */
  static final int NON_FISCAL_TEXT_WIDTH = 34;

  ICSE810TDriver driver;
  ReceiptQuery receiptQuery;
  /**
   * Stays null until a payment response carries a receipt number; each later such response
   * replaces it.
   */
  private FiscalData fiscalData = null;

  public TenderVisitorImpl(ICSE810TDriver driver, ReceiptQuery receiptQuery) {
    this.driver = driver;
    this.receiptQuery = receiptQuery;
  }
  
  /**
   * Null here means no payment sent by pay came back with a receipt number.
   */
  public FiscalData fiscalData() {
    return fiscalData;
  }

  @Override
  public void visit(CashPayment cashPayment) {
    pay(new Cash(), cashPayment.getAmount());
  }

  @Override
  public void visit(EftPayment eftPayment) {
    // The preparation step depends on the extra text below, while the lines printed next come from
    // the receipt text, wrapped by printEftText.
    prepareToAddInformationAfterCash(
        !eftPayment.getExtraReceiptTextBelow().isEmpty());

    printEftText(eftPayment.getReceiptText());
    
    pay(new Card(eftPayment.getDescription()), eftPayment.getAmount());
  }

  @Override
  public void visit(ForeignCashPayment foreignCashPayment) {
    // No support for foreign payments
  }

  @Override
  public void visit(ElectronicGiftCardPayment giftCardPayment) {
    prepareToAddInformationAfterCash(
        !giftCardPayment.getExtraReceiptTextBelow().isEmpty());

    // Gift card receipt text is printed one line per entry, unlike EFT text, which may wrap into
    // several lines.
    printFormattedText(giftCardPayment.getReceiptText());
    
    pay(new Voucher(giftCardPayment.getDescription()), giftCardPayment.getAmount());
  }

  @Override
  public void visit(CreditPayment creditPayment) {
    List<FormattedText> extraText = creditPayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    // Text is printed only when the list is non-empty, the same condition that triggers the
    // preparation step, so here printed text always follows a zero cash payment.
    printFormattedText(extraText);
    
    pay(new Credit(), creditPayment.getAmount());
  }

  @Override
  public void visit(DepositVoucherPayment depositVoucherPayment) {
    List<FormattedText> extraText = depositVoucherPayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    printFormattedText(extraText);
    
    pay(new Voucher(depositVoucherPayment.getDescription()), depositVoucherPayment.getAmount());
  }

  @Override
  public void visit(OtherPayment otherPayment) {
    List<FormattedText> extraText = otherPayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    printFormattedText(extraText);

    pay(new Payment(otherPayment.getDescription()), otherPayment.getAmount());
  }

  @Override
  public void visit(ChequePayment chequePayment) {
    List<FormattedText> extraText = chequePayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    printFormattedText(extraText);
    
    pay(new Check(chequePayment.getDescription()), chequePayment.getAmount());
  }

  @Override
  public void visit(VoucherPayment voucherPayment) {
    List<FormattedText> extraText = voucherPayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    printFormattedText(extraText);
    
    pay(new Voucher(voucherPayment.getDescription()), voucherPayment.getAmount());
  }

  @Override
  public void visit(GiftCertificatePayment giftCertificatePayment) {
    List<FormattedText> extraText = giftCertificatePayment.getExtraReceiptTextBelow();
    prepareToAddInformationAfterCash(!extraText.isEmpty());

    printFormattedText(extraText);

    pay(new Certificate(giftCertificatePayment.getDescription()), giftCertificatePayment.getAmount());
  }
  

  /**
   * && binds tighter than ||, so a payment is sent only when (amount > 0 and sale) or (amount < 0
   * and not sale). For example, a tender of -500 on a refund receipt sends 500 to the printer,
   * while -500 on a sale receipt, and any zero amount, send nothing.
   */
  private void pay(PaymentType paymentType, Long amount) {
    if (amount > 0 && isSale() || amount < 0 && !isSale()) {
      PaymentCommand command = new PaymentCommand(paymentType, true,
          Math.abs(amount));
      PaymentResponse response = driver.execute(command);

      // Device details are read only when the response has a receipt number; otherwise fiscalData
      // keeps its previous value.
      if (response.receiptNumber() != null) {
        addFiscalInformation(response.receiptNumber());
      }
    }
  }
  
  /**
   * Costs one extra status read on the driver; a missing registration date is stored as null.
   */
  private void addFiscalInformation(Long fiscalNumber) {
      ReadStatusCommand command = new ReadStatusCommand();
      ReadStatusResponse status = driver.execute(command);
      Optional<LocalDateTime> deviceFiscalizationDate = status.fiscalConfiguration().registeredDate();
      String serialNumber = status.manufacturingDetails().serialNumber();

      fiscalData = new FiscalData(
              fiscalNumber,
              serialNumber,
              deviceFiscalizationDate.orElse(null));
  }

  /**
   * A receipt counts as a sale if it has any sale item, or else if it has gift card transactions
   * and all of them are positive.
   */
  private boolean isSale() {
    return receiptQuery.containsSaleItem() || areEGCTransactionsSale();
  }

  private boolean areEGCTransactionsSale() {
    return areEGCTransactionsSaleOrReturn(true);
  }

  /**
   * The flag picks the sign: true requires every amount above zero, false every amount below zero.
   * The emptiness guard matters because allMatch on an empty stream returns true. A single
   * zero-amount transaction makes both checks false.
   */
  private boolean areEGCTransactionsSaleOrReturn(boolean isSale) {
    if (!isEGCTransactionsPresent()) {
      return false;
    }

    return receiptQuery.getElectronicGiftCardTransactions().stream()
        .allMatch(gct -> isSale ? gct.getAmount() > 0 : gct.getAmount() < 0);
  }

  private boolean isEGCTransactionsPresent() {
    return !receiptQuery.getElectronicGiftCardTransactions().isEmpty();
  }
  
  /**
   * Sends a non-fiscal zero cash payment when the payment has extra text to print.
   */
  private void prepareToAddInformationAfterCash(boolean hasPaymentExtraText) {
    if (hasPaymentExtraText) {
      boolean isFiscal = false;
      Long amount = Long.valueOf(0);
      PaymentCommand paymentCommand =
          new PaymentCommand(new Cash(), isFiscal, amount);
      // The response is ignored, so this command never sets fiscalData.
      driver.execute(paymentCommand);
    }
  }
  
  /**
   * Each entry becomes exactly one printed line formatted to NON_FISCAL_TEXT_WIDTH; an empty list
   * prints nothing.
   */
  private void printFormattedText(List<FormattedText> formattedTexts) {
    for (FormattedText text : formattedTexts) {
      printString(text.getText(NON_FISCAL_TEXT_WIDTH));
    }
  }


  /**
   * Each entry may expand into several lines that fit the width, and each line is sent as its own
   * print command.
   */
  private void printEftText(List<FormattedText> formattedTexts) {
    for (FormattedText text : formattedTexts) {
      text.getFittingListOfText(NON_FISCAL_TEXT_WIDTH).forEach(this::printString);
    }
  }
  
  /**
   * The refund flag is recomputed from the receipt query for every line.
   */
  private void printString(String text) {
    PrintLineCommand command =
        new PrintLineCommand(new PrinterString(text), this.isRefund());
    driver.execute(command);
  }

  /**
   * Mirror of isSale: true when there is any return item or when all gift card transactions are
   * negative.
   */
  protected boolean isRefund() {
    return receiptQuery.containsReturnItem() || areEGCTransactionsReturn();
  }

  protected boolean areEGCTransactionsReturn() {
    return areEGCTransactionsSaleOrReturn(false);
  }

  @Override
  public boolean finished() {
    return false;
  }

  /**
   * Non-tender items need no action here; these visits leave the driver and fiscalData untouched.
   */
  @Override
  public void visit(TransactionHeader header) {

  }

  @Override
  public void visit(ReturnItem returnItem) {

  }

  @Override
  public void visit(SaleItem saleItem) {

  }

  @Override
  public void visit(ElectronicGiftCardTransaction electronicGiftCardTransaction) {

  }

  @Override
  public void visit(TextBlock textBlock) {

  }

  @Override
  public void visit(ReceiptTotal receiptTotal) {

  }

  @Override
  public void visit(BarCode barCode) {

  }

  @Override
  public void visit(CustomerInformation customerInformation) {

  }

  @Override
  public void visit(GroupHeader groupHeader) {

  }

  @Override
  public void visit(GroupFooter groupFooter) {

  }

  @Override
  public void visit(VatSummary vatSummary) {

  }

  @Override
  public void visit(SignatureBlock signatureBlock) {

  }
}
