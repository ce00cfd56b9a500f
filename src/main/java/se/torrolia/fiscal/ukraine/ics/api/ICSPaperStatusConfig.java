/*
 * Reads whether to prompt about paper status and how often to do so. The interval must be an
 * integer from 1 to 50. Out-of-range or unparsable values throw ICSConfigurationException with the
 * same message.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import se.torrolia.fiscal.library.util.ConfigurationSupplier;

public class ICSPaperStatusConfig {

    public static final String SHOULD_PROMPT = "paperstatus.prompting";
    public static final String PROMPT_EVERY_NTH_TIME = "paperstatus.prompt_every_nth_time";

    private final ConfigurationSupplier configurationSupplier;

    public ICSPaperStatusConfig(ConfigurationSupplier configurationSupplier) {
        this.configurationSupplier = configurationSupplier;
    }

    public boolean shouldPromptPaperStatus() {
        return this.configurationSupplier.getBoolean(SHOULD_PROMPT);
    }

    public Integer getPromptIntervalNumber() {
        try {
            Integer i = configurationSupplier.getInt(PROMPT_EVERY_NTH_TIME);
            // Both bounds are inclusive: 1 and 50 pass, while 0 and 51 throw.
            if (i < 1 || i > 50) {
                throw new ICSConfigurationException(PROMPT_EVERY_NTH_TIME + " should be a digit between " + 1 + " and " + 50 +".");
            }
            return i;
        } catch (NumberFormatException e) {
            throw new ICSConfigurationException(PROMPT_EVERY_NTH_TIME + " should be a digit between " + 1 + " and " + 50 +".");
        }
    }
}
