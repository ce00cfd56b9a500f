package se.torrolia.fiscal.common;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host POS fiscal framework: a receipt text laid out to a line width. */
public class FormattedText {

    private final String text;

    public FormattedText(String text) {
        this.text = text == null ? "" : text;
    }

    /** The text cut to the width. */
    public String getText(int width) {
        return text.length() > width ? text.substring(0, width) : text;
    }

    /** The text split into lines of the width (one empty line for an empty text). */
    public List<String> getFittingListOfText(int width) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < text.length(); i += width) {
            lines.add(text.substring(i, Math.min(text.length(), i + width)));
        }
        if (lines.isEmpty()) {
            lines.add("");
        }
        return lines;
    }

    @Override
    public String toString() {
        return text;
    }
}
