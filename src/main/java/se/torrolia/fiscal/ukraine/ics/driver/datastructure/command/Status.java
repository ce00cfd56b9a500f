/*
 * Decodes the status byte of a command response into eight error flags through ByteBits, turns the
 * set flags into description and troubleshooting messages, and sorts them into recoverable and
 * non-recoverable errors. Success is judged on the whole byte being zero, while every other query
 * reads one flag. The two message lists are built in the same flag order so their entries line up
 * by index, which CommandResponse.errorMessage relies on when it joins them pairwise.
 * hasRecoverable feeds both isRecoverable and hasNonRecoverable, so those two results depend on
 * each other.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;

/**
 * Byte with status of printer <a id="status"></a>
 *
 */
public class Status {
    /**
     * Kept alongside byteBits so isSucceed can test the raw value without reading the flags.
     */
    private final Byte statusByte;
    private final ByteBits byteBits;

    /**
     * @param statusByte this is byte which represents status of printer
     */
    public Status(final Byte statusByte) {
        this.statusByte = statusByte;
        byteBits = new ByteBits(statusByte);
    }

    public Boolean isSucceed() {
        // The Byte is unboxed and compared with the int 0, so only a zero byte counts as success.
        return statusByte == 0;
    }

    public Boolean isError() {
        return !isSucceed();
    }

    public Boolean isNotReady() {
        return byteBits.getFirst();
    }

    public Boolean isModemError() {
        return byteBits.getSecond();
    }

    public Boolean isErrorOrFiscalMemoryOverFlow() {
        return byteBits.getThird();
    }

    public Boolean isDateTimeError() {
        return byteBits.getForth();
    }

    public Boolean isDisplayError() {
        return byteBits.getFifth();
    }

    public Boolean isExceedingOfWorkingShiftDuration() {
        return byteBits.getSixth();
    }

    public Boolean isLowSupplyVoltage() {
        return byteBits.getSeventh();
    }

    public Boolean isCommandDoesNotExistOrForbidden() {
        return byteBits.getEighth();
    }

    /**
     * @return descriptions of the status flags that are set
     */
    public List<KeyMessagePair> description() {
        // Each set flag adds one entry, and a zero byte adds the success entry last. The list is
        // rebuilt on every call.
        final List<KeyMessagePair> list = new ArrayList<>();

        if (isNotReady()) {
            list.add(new KeyMessagePair("printer.status.printerNotReady.description", "Printer not ready"));
        }
        if (isModemError()) {
            list.add(new KeyMessagePair("printer.status.modemError.description", "Modem Error."));
        }
        if (isErrorOrFiscalMemoryOverFlow()) {
            list.add(new KeyMessagePair("printer.status.errorOrFiscalMemoryOverFlow.description", "Error or fiscal memory overflow."));
        }
        if (isDateTimeError()) {
            list.add(new KeyMessagePair("printer.status.dateTimeError.description", "Incorrect date or clock error."));
        }
        if (isDisplayError()) {
            list.add(new KeyMessagePair("printer.status.displayError.description", "Display Error."));
        }
        if (isExceedingOfWorkingShiftDuration()) {
            list.add(new KeyMessagePair("printer.status.exceedingOfWorkingShiftDuration.description", "Exceeding of working-shift duration."));
        }
        if (isLowSupplyVoltage()) {
            list.add(new KeyMessagePair("printer.status.lowSupplyVoltage.description", "Lowering of working supply voltage."));
        }
        if (isCommandDoesNotExistOrForbidden()) {
            list.add(new KeyMessagePair("printer.status.commandDoesNotExistOrForbidden.description", "Command does not exist or is forbidden in current mode."));
        }
        if (isSucceed()) {
            list.add(new KeyMessagePair("printer.status.succeed.description", "Command successfully completed."));
        }

        return list;
    }

    /**
     * @return error information, how can be resolved
     */
    public List<KeyMessagePair> troubleshooting() {
        // Must keep the same conditions in the same order as description, since callers pair the
        // two lists by index. Adding a flag to one list and not the other would misalign every
        // later pair.
        final List<KeyMessagePair> list = new ArrayList<>();

        if (isNotReady()) {
            list.add(new KeyMessagePair("printer.status.printerNotReady.troubleshooting",
                    "To check printer. It’s recommended to check printing mechanism for self-locking and for closing of covers (must be closed precisely). In case if locking still remains, then it’s necessary to reset printer by it turns-off and then turns-on."));
        }
        if (isModemError()) {
            list.add(new KeyMessagePair("printer.status.modemError.troubleshooting", "Turn-off/turn-on ECR, Call to Service Centre."));
        }
        if (isErrorOrFiscalMemoryOverFlow()) {
            list.add(new KeyMessagePair("printer.status.errorOrFiscalMemoryOverFlow.troubleshooting", "Call to Service Centre."));
        }
        if (isDateTimeError()) {
            list.add(new KeyMessagePair("printer.status.dateTimeError.troubleshooting", "Call to Service Centre."));
        }
        if (isDisplayError()) {
            list.add(new KeyMessagePair("printer.status.displayError.troubleshooting", "To connect display."));
        }
        if (isExceedingOfWorkingShiftDuration()) {
            list.add(new KeyMessagePair("printer.status.exceedingOfWorkingShiftDuration.troubleshooting", "To make z-report."));
        }
        if (isLowSupplyVoltage()) {
            list.add(new KeyMessagePair("printer.status.lowSupplyVoltage.troubleshooting", "To check power supply."));
        }
        if (isCommandDoesNotExistOrForbidden()) {
            list.add(new KeyMessagePair("printer.status.commandDoesNotExistOrForbidden.troubleshooting",
                    "To check the sequence of command performance."));
        }
        if (isSucceed()) {
            list.add(new KeyMessagePair("printer.status.succeed.troubleshooting", "Be happy."));
        }

        return list;
    }

    /**
     * @return true if a recoverable error is set and no non-recoverable one
     */
    public boolean isRecoverable() {
        // For example, not-ready plus forbidden-command gives true, since the forbidden flag is
        // ignored once a recoverable error exists. Not-ready plus a date/time error gives false.
        return hasRecoverable() && (!hasNonRecoverable());
    }

    /**
     * A byte with no error flag set is neither recoverable nor non-recoverable, since both checks
     * then return false.
     */
    public boolean isNonRecoverable() {
        return hasNonRecoverable();
    }

    /**
     * A forbidden command counts as non-recoverable only when no recoverable
     * error is set.
     */
    private boolean hasNonRecoverable() {
        // For example, forbidden-command alone makes this true. With a modem error also set it
        // becomes false, and isRecoverable then returns true.
        return isErrorOrFiscalMemoryOverFlow() || isDateTimeError()
                || (isCommandDoesNotExistOrForbidden() && !hasRecoverable()) || isExceedingOfWorkingShiftDuration();
    }

    /**
     * @return true if any error that can be resolved on site is set
     */
    private boolean hasRecoverable() {
        // These four flags are the only ones that count as recoverable. Fiscal memory, date/time
        // and shift duration errors never do.
        return isNotReady() || isModemError() || isDisplayError() || isLowSupplyVoltage();
    }
}
