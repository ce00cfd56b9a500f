package se.torrolia.fiscal.spi;

import java.time.LocalDate;
import java.util.List;

/**
 * Stand-in for the host POS fiscal framework: dialogs with the cashier. Each input method answers
 * null when the cashier gives no answer.
 */
public interface Prompter {

    void showWarningMessage(String title, String message);

    void showErrorMessage(String title, String message);

    /** One of the choices, or null. */
    String getChoiceList(String title, String message, List<String> choices);

    LocalDate getDateInput(String title, String message);

    Double getNumericInput(String title, String message);

    Boolean yesNoConfirmation(String title, String message);

    /** An amount in kopecks. */
    Long getMonetaryInput(String title, String message);
}
