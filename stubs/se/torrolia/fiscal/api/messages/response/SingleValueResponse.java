package se.torrolia.fiscal.api.messages.response;

/** Stand-in for the host POS fiscal framework: a response carrying one value. */
public class SingleValueResponse<T> extends SimpleResponse {

    private final T value;

    public SingleValueResponse(ResponseCode code, String description, T value) {
        super(code, description);
        this.value = value;
    }

    public SingleValueResponse(ResponseCode code, T value) {
        this(code, null, value);
    }

    public T getValue() {
        return value;
    }
}
