package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

/**
 * Formatting instructions for a specific line when printing the service report.
 *
 */
public final class Formatting {

    /**
     * Both flags are fixed at construction and are independent, so setting both gives a font
     * doubled in each direction.
     */
    private final boolean doubleWidth;
    private final boolean doubleHeight;

    /**
     * Checks if the font of the text is to be doubled width or height.
     * 
     * @param doubleWidth
     *            the font width.
     * @param doubleHeight
     *            the font height.
     */
    public Formatting(boolean doubleWidth, boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
        this.doubleWidth = doubleWidth;
    }

    public boolean isDoubleWidth() {
        return doubleWidth;
    }

    public boolean isDoubleHeight() {
        return doubleHeight;
    }

}
