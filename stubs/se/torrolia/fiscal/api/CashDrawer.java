package se.torrolia.fiscal.api;

import se.torrolia.fiscal.api.messages.command.CashDrawerStatusQuery;
import se.torrolia.fiscal.api.messages.command.OpenDrawer;
import se.torrolia.fiscal.api.messages.response.CashDrawerStatus;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;

/** Stand-in for the host POS fiscal framework: the cash drawer. */
public interface CashDrawer {

    SimpleResponse handle(OpenDrawer openDrawer);

    CashDrawerStatus handle(CashDrawerStatusQuery cashDrawerStatusQuery);
}
