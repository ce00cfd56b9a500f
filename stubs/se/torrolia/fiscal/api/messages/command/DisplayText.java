package se.torrolia.fiscal.api.messages.command;

import java.util.List;

/** Stand-in for the host POS fiscal framework: lines to show on the customer display. */
public class DisplayText {

    private final List<String> text;

    public DisplayText(List<String> text) {
        this.text = text;
    }

    public List<String> getText() {
        return text;
    }
}
