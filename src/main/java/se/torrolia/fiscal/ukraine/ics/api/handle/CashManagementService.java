package se.torrolia.fiscal.ukraine.ics.api.handle;

/**
 * Provides operations for interacting with cash drawer.
 */
public interface CashManagementService {

    /**
     * Method responsible for putting money into the cash drawer.
     *
     * @param amount of money to put.
     */
    void putMoney(final Integer amount);

    /**
     * Method responsible for taking money from the cash drawer.
     *
     * @param amount of money to borrow
     */
    void borrowMoney(final Integer amount);

    /**
     * Method responsible for get money amount into the cash drawer .
     *
     * @return amount of money into the cash drawer
     */
    Long getCashDrawerBalance();

    /**
     * Takes all money from cash drawer.
     */
    void emptyCashDrawer();
}
