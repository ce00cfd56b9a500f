package se.torrolia.fiscal.api;

import se.torrolia.fiscal.api.messages.command.Cut;
import se.torrolia.fiscal.api.messages.command.LineFeed;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.command.OpenDocument;
import se.torrolia.fiscal.api.messages.command.PrintBarcode;
import se.torrolia.fiscal.api.messages.command.PrintText;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.messages.response.SingleValueResponse;

/** Stand-in for the host POS fiscal framework: the non-fiscal receipt printer. */
public interface PosPrinter {

    SingleValueResponse<Integer> handle(MaxWidthQuery maxWidthQuery);

    SimpleResponse handle(PrintText printText);

    SimpleResponse handle(PrintBarcode printBarcode);

    SimpleResponse handle(LineFeed lineFeed);

    SimpleResponse handle(Cut cut);

    SimpleResponse handle(OpenDocument openDocument);
}
