/*
 * Runs CashManagementHandlerImpl against a fake service whose drawer always holds 10000 in
 * hundredths. The fake records each borrowMoney amount, and ScriptedPrompter records each prompt,
 * so the tests can check the response code, what was shown and what was taken.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.api.messages.response.Response.ResponseCode;
import se.torrolia.fiscal.ukraine.ics.api.handle.*;

/** CashManagementHandlerImpl's balance check before a cash out. */
class CashOutBalanceTest {

    private final List<Integer> borrowed = new ArrayList<>();
    private final ScriptedPrompter prompter = new ScriptedPrompter();
    private final CashManagementHandlerImpl handler = new CashManagementHandlerImpl(new CashManagementService() {
        @Override
        public void putMoney(Integer amount) {
        }

        @Override
        public void borrowMoney(Integer amount) {
            borrowed.add(amount);
        }

        @Override
        public Long getCashDrawerBalance() {
            return 10000L;
        }

        @Override
        public void emptyCashDrawer() {
        }
    }, new PrompterDecorator(prompter, translator()));

    @Test
    void moreThanTheBalanceWarnsWithBothAmountsAndTakesNothing() {
        assertEquals(ResponseCode.NOT_OK, handler.handleCashOut(10001).getCode());
        // The expected message is the translation with its {0…} and {1…} placeholders replaced,
        // whatever format they carry, by the balance 100.00 and the requested 100.01.
        String message = tr("cash.drawer.balance.negative.status.message")
                .replaceAll("\\{0[^}]*}", "100.00").replaceAll("\\{1[^}]*}", "100.01");
        assertEquals(List.of("warning|" + tr("cash.drawer.balance.title") + "|" + message), prompter.calls);
        assertEquals(List.of(), borrowed);
    }

    @Test
    void theWholeBalanceMayBeTakenAndANegativeAmountCountsAsItsAbsoluteValue() {
        assertEquals(ResponseCode.OK, handler.handleCashOut(10000).getCode());
        assertEquals(ResponseCode.OK, handler.handleCashOut(-100).getCode());
        // -10001 counts as 10001, which is more than 10000, so it fails and gives the single
        // warning that the last assertion counts.
        assertEquals(ResponseCode.NOT_OK, handler.handleCashOut(-10001).getCode());
        assertEquals(List.of(10000, 100), borrowed);
        assertEquals(1, prompter.calls.size());
    }
}
