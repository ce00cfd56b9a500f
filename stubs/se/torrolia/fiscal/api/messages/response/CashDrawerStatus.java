package se.torrolia.fiscal.api.messages.response;

/**
 * Stand-in for the host POS fiscal framework: the drawer state. UNKNOWN has no open status and
 * the code NOT_OK.
 */
public class CashDrawerStatus extends Response {

    public enum OpenStatus {
        OPEN, CLOSED
    }

    public static final CashDrawerStatus UNKNOWN = new CashDrawerStatus(null);

    private final OpenStatus openStatus;

    private CashDrawerStatus(OpenStatus openStatus) {
        super(openStatus == null ? ResponseCode.NOT_OK : ResponseCode.OK);
        this.openStatus = openStatus;
    }

    /** Null for UNKNOWN. */
    public OpenStatus getOpenStatus() {
        return openStatus;
    }

    public static class Builder {
        private OpenStatus openStatus;

        public Builder openStatus(OpenStatus openStatus) {
            this.openStatus = openStatus;
            return this;
        }

        public CashDrawerStatus build() {
            return new CashDrawerStatus(openStatus);
        }
    }
}
