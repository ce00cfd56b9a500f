package se.torrolia.fiscal.api;

import se.torrolia.fiscal.api.messages.command.DisplayText;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.messages.response.SingleValueResponse;

/** Stand-in for the host POS fiscal framework: the customer display. */
public interface LineDisplay {

    SingleValueResponse<Integer> handle(MaxWidthQuery maxWidthQuery);

    SimpleResponse handle(DisplayText displayText);
}
