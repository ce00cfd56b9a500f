package se.torrolia.fiscal.api.messages.command;

import java.util.List;

import se.torrolia.fiscal.common.FormattedText;

/** Stand-in for the host POS fiscal framework: text lines for a non-fiscal receipt. */
public class PrintText {

    private final List<FormattedText> formattedTextList;

    public PrintText(List<FormattedText> formattedTextList) {
        this.formattedTextList = formattedTextList;
    }

    public List<FormattedText> getFormattedTextList() {
        return formattedTextList;
    }
}
