/*
 * Turns cash-in, cash-out and drawer-empty requests into calls on a cash management service, and
 * wraps each outcome in a response with a readable amount. Cash-out first reads the drawer
 * balance. When the balance is too small, it shows a warning through the prompter and returns
 * NOT_OK without moving money. Amounts arrive as whole numbers and are shown with the decimal
 * point moved two places left.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle;

import java.math.BigDecimal;

import org.slf4j.Logger;

import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.PrompterDecorator;

/**
 * Implementation of cash management.
 */
public class CashManagementHandlerImpl implements CashManagementHandler {

    private static final String CASH_DRAWER_BALANCE_TITLE = "cash.drawer.balance.title";

    private static final String CASH_DRAWER_BALANCE_NEGATIVE_STATUS_MESSAGE =
                                        "cash.drawer.balance.negative.status.message";

    private final Logger LOGGER = LogFiscal.getLogger(getClass());

    private final CashManagementService cashManagementService;

    private final PrompterDecorator prompter;

    public CashManagementHandlerImpl(final CashManagementService cashManagementService,
                                     final PrompterDecorator prompter) {
        this.cashManagementService = cashManagementService;
        this.prompter = prompter;
    }

    /**
     * Handles cash-in action.
     *
     * @param amount cash-in amount
     */
    @Override
    public SimpleResponse handleCashIn(final long amount) {
        // Only a positive amount reaches the service, but the response is OK either way, and its
        // text shows the absolute amount.
        if (amount > 0) {
            cashManagementService.putMoney((int) amount);
        }
        return new SimpleResponse(Response.ResponseCode.OK,
              "Service-input of money to cash-drawer: Amount - " + getFormattedAmount(amount));
    }

    /**
     * Handles cash-out action.
     *
     * @param amount cash-out amount
     */
    @Override
    public SimpleResponse handleCashOut(final long amount) {
        return borrowMoney(amount);
    }

    /**
     * Takes all money from cash drawer.
     */
    @Override
    public SimpleResponse emptyCashDrawer() {
        this.cashManagementService.emptyCashDrawer();
        return new SimpleResponse(Response.ResponseCode.OK);
    }

    /**
     * Compares the absolute requested amount with the balance. With balance 1000 and amount -1500,
     * 1500 exceeds 1000, so the warning shows 10.00 and 15.00 and nothing is taken. With amount
     * 800, the service is asked to take 800.
     */
    private SimpleResponse borrowMoney(long amount) {
        Long balance = cashManagementService.getCashDrawerBalance();

        if (!hasEnoughMoney(Math.abs(amount), balance)) {
            prompter.showWarningMessage(CASH_DRAWER_BALANCE_TITLE,
                                        CASH_DRAWER_BALANCE_NEGATIVE_STATUS_MESSAGE,
                                        getFormattedAmount(balance),
                                        getFormattedAmount(amount));
            return new SimpleResponse(Response.ResponseCode.NOT_OK, "Not enough money in cash drawer.");
        }
        this.cashManagementService.borrowMoney((int) Math.abs(amount));
        return new SimpleResponse(Response.ResponseCode.OK,
                "Service cash taking-out from cash-drawer. Amount - " + getFormattedAmount(amount));
    }

    /**
     * Drops the sign and shifts two decimal places, so 12345 becomes 123.45 and -500 becomes 5.00.
     */
    private BigDecimal getFormattedAmount(final long amount) {
        return BigDecimal.valueOf(Math.abs(amount)).movePointLeft(2);
    }

    /**
     * True when the balance is at least the amount, so an exact match such as 500 against 500
     * passes.
     */
    private boolean hasEnoughMoney(long amount, final long balance) {
        int compareValue = Long.compare(balance, amount);
        return compareValue > 0 || compareValue == 0;
    }

}
