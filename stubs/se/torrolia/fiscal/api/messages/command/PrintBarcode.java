package se.torrolia.fiscal.api.messages.command;

/** Stand-in for the host POS fiscal framework: a barcode on a non-fiscal receipt. */
public class PrintBarcode {

    private final String data;

    public PrintBarcode(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
