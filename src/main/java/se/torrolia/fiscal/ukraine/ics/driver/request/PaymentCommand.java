/*
 * Builds the request for one payment: getRequest lays out the payload bytes and wraps them, with
 * the caller's order number and code 20, in a CommandRequest, which SerialCommand.Builder then
 * frames. Each call builds a new list, so the same command can go out again under another order
 * number.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment.PaymentType;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

/**
 * 20: Payment. Layout: payment type code (1 byte), amount (4 bytes, least significant first),
 * fiscal flag (1 byte, 1 fiscal, 0 not), authorization code length (1 byte, 0 when there is none)
 * and its text.
 */
public final class PaymentCommand implements PrinterCommand {

    public static final Byte COMMAND_CODE = (byte) 20;

    private final PaymentType paymentType;
    private final boolean isFiscal;
    private final Long amount;

    public PaymentCommand(final PaymentType paymentType, final boolean isFiscal, final Long amount) {
        this.paymentType = paymentType;
        this.isFiscal = isFiscal;
        this.amount = amount;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        List<Byte> bytes = new ArrayList<>();
        bytes.add(paymentType.code());
        // The Long is narrowed to int first, so only its low 32 bits go out; 1250 becomes E2 04 00
        // 00.
        bytes.addAll(new LongByte(amount.intValue()).asBytes(4));
        bytes.add((byte) (isFiscal ? 1 : 0));
        // A missing authorization code becomes the empty string, so the length byte is 0 and no
        // text follows.
        PrinterString authorizationCode = new PrinterString(
                paymentType.authorizationCode() == null ? "" : paymentType.authorizationCode());
        bytes.add((byte) authorizationCode.length());
        bytes.addAll(authorizationCode.bytes());
        return new CommandRequest(orderNumber, COMMAND_CODE, bytes);
    }

    @Override
    public String toString() {
        return "PaymentCommand [paymentType=" + paymentType.code() + ", isFiscal=" + isFiscal + ", amount=" + amount + "]";
    }
}
