package se.torrolia.fiscal.api.messages.response;

/** Stand-in for the host POS fiscal framework: the base of every answer to the host. */
public abstract class Response {

    public enum ResponseCode {
        OK, NOT_OK
    }

    private final ResponseCode code;

    protected Response(ResponseCode code) {
        this.code = code;
    }

    public ResponseCode getCode() {
        return code;
    }
}
