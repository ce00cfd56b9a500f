package se.torrolia.fiscal.ukraine.ics.api.handle;

import se.torrolia.fiscal.api.messages.response.SimpleResponse;

/**
 * Interface for cash management.
 */
public interface CashManagementHandler {

    /**
     * Handles cash-in action.
     *
     * @param amount cash-in amount
     * @return Response representing operation result
     */
    SimpleResponse handleCashIn(final long amount);

    /**
     * Handles cash-out action.
     *
     * @param amount cash-out amount
     * @return Response representing operation result
     */
    SimpleResponse handleCashOut(final long amount);

    /**
     * Takes all money from cash drawer.
     *
     * @return Response representing operation result.
     */
    SimpleResponse emptyCashDrawer();
}
