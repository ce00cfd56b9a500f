/*
 * Wraps a Prompter so that every title and message is translated for the cashier before it is
 * shown. A message is translated first and then filled with its arguments through MessageFormat,
 * so placeholders such as {0} must survive translation. Each method returns whatever the
 * underlying prompter returns.
 */
package se.torrolia.fiscal.ukraine.ics;

import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.List;

import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.spi.Prompter;

public class PrompterDecorator {

    private Prompter prompter;
    private Translator translator;

    public PrompterDecorator(Prompter prompter, Translator translator) {
        this.prompter = prompter;
        this.translator = translator;
    }

    public void showWarningMessage(String title, String message, Object... args) {
        this.prompter.showWarningMessage(translator.getCashierTranslation(title), getFormattedMessage(message, args));
    }

    public String getChoiceList(String title, String message, List<String> choices) {
        // No arguments are passed, yet the message still goes through MessageFormat, so single
        // quotes and braces in the translation are read as pattern syntax.
        return this.prompter.getChoiceList(translator.getCashierTranslation(title), getFormattedMessage(message), choices);
    }

    public LocalDate getDateInput(String title, String message, Object... args) {
        return this.prompter.getDateInput(translator.getCashierTranslation(title), getFormattedMessage(message, args));
    }

    public Double getNumericInput(String title, String message, Object... args) {
        return this.prompter.getNumericInput(translator.getCashierTranslation(title),  getFormattedMessage(message, args));
    }

    public Boolean yesNoConfirmation(String title, String message, Object... args) {
        return this.prompter.yesNoConfirmation(translator.getCashierTranslation(title),  getFormattedMessage(message, args));
    }

    public Long getMonetaryInput(String title, String message, Object... args) {
        return this.prompter.getMonetaryInput(translator.getCashierTranslation(title),  getFormattedMessage(message, args));
    }

    private String getFormattedMessage(String message, Object...args) {
        // For example, if the translation is 'Paper {0} left' and args is [3], the result is
        // 'Paper 3 left'.
        return MessageFormat.format(translator.getCashierTranslation(message), args);
    }


}
