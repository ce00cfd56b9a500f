package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

import java.util.List;

/**
 * Rearranges a list of bytes to different data structures. Basic structure is
 * following
 * <p>
 * first byte = order number<br>
 * second byte = command code<br>
 * third byte = status<br>
 * fourth byte = result<br>
 * fifth byte = reserve<br>
 * following bytes = additional info<br>
 */
public final class CommandResponse {
    private final List<Byte> bytes;

    /**
     * The list is kept as given, not copied. It must hold at least five bytes, or the getters
     * below throw IndexOutOfBoundsException.
     */
    public CommandResponse(final List<Byte> bytes) {
        this.bytes = bytes;
    }

    public Byte getOrderNumber() {
        return bytes.get(0);
    }

    public Byte getCommandCode() {
        return bytes.get(1);
    }

    public Status getStatus() {
        return new Status(bytes.get(2));
    }

    public Result getResult() {
        return new Result(bytes.get(3));
    }

    public Reserve getReserve() {
        return new Reserve(bytes.get(4));
    }

    /**
     * @return all bytes following the reserve byte
     */
    public List<Byte> getData() {
        // A view backed by the response list. With exactly five bytes it is empty.
        return bytes.subList(5, bytes.size());
    }

    public Boolean isSucceed() {
        // Both the status byte and the result byte must be zero.
        return getStatus().isSucceed() && getResult().isSucceed();
    }

    public Boolean isError() {
        return !isSucceed();
    }

    public boolean isRecoverable() {
        // Either part alone can make the response recoverable, as long as that part reports an
        // error.
        return (getStatus().isRecoverable() && getStatus().isError())
                || (getResult().isRecoverable() && getResult().isError());
    }

    /**
     * @return error message for printing-device which has reported this message
     */
    public String errorMessage() {
        String errorMessage = "";

        // status
        int numOfErrorsInStatus = getStatus().description().size();
        if (!getStatus().isSucceed()) {
            // Index i pairs description and troubleshooting entries. This works because Status
            // builds both lists in the same flag order. Entries are joined with no separator.
            for (int i = 0; i < numOfErrorsInStatus; i++) {
                errorMessage += getStatus().description().get(i).message() + " - "
                        + getStatus().troubleshooting().get(i).message();
            }
        }

        // result
        if (getResult().isError() && getResult().description() != null) {
            errorMessage += getResult().description().message();
        }

        return errorMessage;
    }
}
