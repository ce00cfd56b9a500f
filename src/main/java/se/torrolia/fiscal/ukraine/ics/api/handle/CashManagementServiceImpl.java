package se.torrolia.fiscal.ukraine.ics.api.handle;

import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.request.AvansInputMoneyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetBoxSumCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GiveMoneyCommand;

/**
 * Provides operations for interacting with cash drawer.
 */
public class CashManagementServiceImpl implements CashManagementService {

    private ICSE810TDriver driver;

    public CashManagementServiceImpl(ICSE810TDriver driver) {
        this.driver = driver;
    }

    /**
     * Method responsible for putting money into the cash drawer.
     *
     * @param amount of money to put.
     */
    @Override
    public void putMoney(Integer amount) {
        driver.execute(new AvansInputMoneyCommand(amount));
    }

    /**
     * Method responsible for taking money from the cash drawer.
     *
     * @param amount of money to borrow
     */
    @Override
    public void borrowMoney(Integer amount) {
        driver.execute(new GiveMoneyCommand(amount));
    }

    /**
     * Method responsible for get money amount into the cash drawer .
     *
     * @return amount of money into the cash drawer
     */
    @Override
    public Long getCashDrawerBalance() {
        // The balance is read from the printer on every call and is never cached, so each caller
        // sees the current drawer contents.
        return driver.execute(new GetBoxSumCommand())
                     .amount();
    }

    /**
     * Takes all money from cash drawer.
     */
    @Override
    public void emptyCashDrawer() {
        Long cashDrawerAmount = getCashDrawerBalance();
        // A zero balance sends no command.
        if (cashDrawerAmount != 0) {
            // Any other balance is taken out in full through the same command that a cash-out
            // uses.
            borrowMoney(cashDrawerAmount.intValue());
        }
    }

}
