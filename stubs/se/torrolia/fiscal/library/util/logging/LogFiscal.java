package se.torrolia.fiscal.library.util.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the host POS fiscal framework: its loggers. */
public final class LogFiscal {

    private LogFiscal() {
    }

    public static Logger getLogger(Class<?> type) {
        return LoggerFactory.getLogger(type);
    }
}
