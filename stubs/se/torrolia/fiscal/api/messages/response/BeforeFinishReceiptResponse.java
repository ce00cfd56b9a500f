package se.torrolia.fiscal.api.messages.response;

import se.torrolia.fiscal.common.ExtraAttributes;

/**
 * Stand-in for the host POS fiscal framework: the answer to BeforeFinishReceipt. Built without
 * status() it is NOT_OK; printed defaults to false.
 */
public class BeforeFinishReceiptResponse extends Response {

    private final boolean printed;
    private final String responseMessage;
    private final ExtraAttributes extraAttributes;

    private BeforeFinishReceiptResponse(Builder builder) {
        super(builder.status);
        this.printed = builder.printed;
        this.responseMessage = builder.responseMessage;
        this.extraAttributes = builder.extraAttributes;
    }

    public boolean isPrinted() {
        return printed;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ExtraAttributes getExtraAttributes() {
        return extraAttributes;
    }

    public static class Builder {
        private ResponseCode status = ResponseCode.NOT_OK;
        private boolean printed;
        private String responseMessage;
        private ExtraAttributes extraAttributes = new ExtraAttributes();

        public Builder status(ResponseCode status) {
            this.status = status;
            return this;
        }

        public Builder printed(boolean printed) {
            this.printed = printed;
            return this;
        }

        public Builder responseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
            return this;
        }

        public Builder extraAttributes(ExtraAttributes extraAttributes) {
            this.extraAttributes = extraAttributes;
            return this;
        }

        public BeforeFinishReceiptResponse build() {
            return new BeforeFinishReceiptResponse(this);
        }
    }
}
