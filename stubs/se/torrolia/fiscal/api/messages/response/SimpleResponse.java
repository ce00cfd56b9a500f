package se.torrolia.fiscal.api.messages.response;

/** Stand-in for the host POS fiscal framework: a code, an optional description and a printed flag. */
public class SimpleResponse extends Response {

    public static final SimpleResponse OK = new SimpleResponse(ResponseCode.OK);

    private final String description;
    private final boolean printed;

    public SimpleResponse(ResponseCode code) {
        this(code, null, false);
    }

    public SimpleResponse(ResponseCode code, String description) {
        this(code, description, false);
    }

    public SimpleResponse(ResponseCode code, String description, boolean printed) {
        super(code);
        this.description = description;
        this.printed = printed;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPrinted() {
        return printed;
    }
}
