/*
 * Starts socat to make two linked ptys in a temp directory, runs the PrinterStandIn JVM on the
 * printer end and builds the Spring context on the pos end. A daemon reader thread collects the
 * printer process's output into printed. await scans that list from cursor, so each check consumes
 * the lines it matched, and sync pushes a marker through the display command to know the printer
 * has caught up. The printer is started before the settings are loaded and the context is built.
 * close must run, as try-with-resources does, to stop the context, both processes and the temp
 * files.
 */
package se.torrolia.fiscal.ukraine.jobs;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.ConfigurationSupplier;
import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.spi.Cashier;
import se.torrolia.fiscal.spi.GenericFiscalServiceClient;
import se.torrolia.fiscal.spi.Prompter;
import se.torrolia.fiscal.ukraine.ics.api.SpringConfig;
import se.torrolia.fiscal.ukraine.ics.api.UkraineFiscalService;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.request.LineDisplayCommand;

/**
 * The plug-in as the host runs it: a socat pty pair, the printer stand-in (a child JVM) on one end,
 * and the Spring context from SpringConfig on the other with the host's beans, the shipped settings
 * (changed per test) and a prompter that answers from a script and records every dialog.
 */
final class Rig implements AutoCloseable {

    static {
        // Set in a static block, before anything in this JVM creates a logger, so the simple
        // logger starts at warn.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
    }

    /**
     * Loaded from the shipped properties in the constructor and handed to ConfigurationSupplier.
     * Tests change it in place later, and jobs see those changes on their next run.
     */
    final Properties settings = new Properties();
    /** Answers for the prompter's questions, in order; none left answers null. */
    final Deque<Object> answers = new ArrayDeque<>();
    /** Every dialog shown, as "title: message". */
    final List<String> dialogs = new CopyOnWriteArrayList<>();
    /** What the stand-in printed, without the "printer| " prefix. */
    private final List<String> printed = new CopyOnWriteArrayList<>();
    /**
     * Index in printed of the first line no await has matched. It only moves forward and keeps
     * counting across restarts, since printed is shared.
     */
    private int cursor;
    /**
     * Makes each sync marker unique, so a marker left from an earlier sync cannot satisfy a later
     * await.
     */
    private int syncs;
    private final Path dir;
    private final Process socat;
    /**
     * Null while stopped; restart replaces it.
     */
    private Process standIn;
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    final UkraineFiscalService service;

    /**
     * @param options the stand-in's options, blank-separated
     * @param changes settings: "key=value" sets, a bare "key" removes
     */
    Rig(String options, String... changes) throws Exception {
        dir = Files.createTempDirectory("rig");
        // Both ends are raw with echo off, so bytes pass unchanged in each direction; socat's own
        // output is discarded.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("printer"),
                "pty,raw,echo=0,link=" + dir.resolve("pos")).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Polls up to 100 × 50 ms = 5 s for socat to create both links. If they never appear,
            // the loop simply ends and a later step fails.
            for (int i = 0; i < 100 && !(Files.exists(dir.resolve("printer")) && Files.exists(dir.resolve("pos"))); i++) {
                Thread.sleep(50);
            }
            // The printer process is running and has printed its banner before the context is
            // built, so it is already answering when the beans first talk over the port.
            restart(options);
            try (InputStream in = Rig.class.getResourceAsStream("/ics-e810t.properties")) {
                settings.load(in);
            }
            // The service opens the pos end; the printer process holds the other end.
            settings.setProperty("com.serial.port", dir.resolve("pos").toString());
            for (String change : changes) {
                // The split limit of 2 keeps any further '=' in the value. A change without '=',
                // such as "password.cashier", removes the key.
                String[] kv = change.split("=", 2);
                if (kv.length == 1) {
                    settings.remove(kv[0]);
                } else {
                    settings.setProperty(kv[0], kv[1]);
                }
            }
            ConfigurationSupplier config = new ConfigurationSupplier(settings);
            context.registerBean(ConfigurationSupplier.class, () -> config);
            context.registerBean(Prompter.class, ScriptedPrompter::new);
            context.registerBean(Translator.class, () -> new Translator(ResourceBundle.getBundle("cashier")));
            context.registerBean(VatGroupTranslator.class, () -> new VatGroupTranslator(config));
            // The host-side client always reports the same fixed cashier, whose name the login and
            // logout lines print.
            context.registerBean(GenericFiscalServiceClient.class, () -> () -> new Cashier("Anna", "Petrenko"));
            context.register(SpringConfig.class);
            context.refresh();
            service = context.getBean(UkraineFiscalService.class);
        } catch (Exception | Error e) {
            close();
            throw e;
        }
    }

    <T> T bean(Class<T> type) {
        return context.getBean(type);
    }

    ICSE810TDriver driver() {
        // The same driver bean the service uses, so direct commands go over the same serial line.
        return bean(ICSE810TDriver.class);
    }

    void answer(Object... script) {
        // Each question takes the next answer whatever its type, so the script must follow the
        // exact order in which the jobs ask.
        answers.addAll(List.of(script));
    }

    /** Starts a fresh stand-in with these options on the same serial line. */
    void restart(String options) throws Exception {
        // Stops the old process first, so only one process reads the printer end.
        stop();
        // Uses the test JVM's own java and classpath. The printer pty path comes first, then the
        // options split on whitespace.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.PrinterStandIn", dir.resolve("printer").toString()));
        if (!options.isBlank()) {
            command.addAll(List.of(options.trim().split("\\s+")));
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        standIn = process;
        // Daemon thread, so it never keeps the JVM alive. It ends when the process's output
        // closes. The 9 characters stripped are the length of "printer| ".
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = process.inputReader()) {
                lines.lines().forEach(l -> printed.add(l.startsWith("printer| ") ? l.substring(9) : l));
            } catch (Exception e) {
                // the stand-in ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Waits for the start banner, so no command is sent before the printer listens. Unmatched
        // lines printed before the banner are skipped along with it.
        await("ICS E810T stand-in on");
    }

    /** Stops the stand-in: the serial line stays, nothing answers on it. */
    void stop() throws InterruptedException {
        if (standIn != null) {
            standIn.destroy();
            standIn.waitFor(5, TimeUnit.SECONDS);
            standIn = null;
        }
    }

    /**
     * Waits (5 s at most) until lines holding these fragments appear in this order after the
     * lines already matched; returns the lines up to the last match and moves past them.
     */
    String await(String... fragments) {
        // Each pass rescans from cursor and moves to the next fragment once a line holds the
        // current one, so one line satisfies at most one fragment. For lines [x, A, y, B, z] and
        // fragments A, B, it returns "x\nA\ny\nB" and sets cursor to 4.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            int at = cursor, found = 0;
            for (; at < printed.size() && found < fragments.length; at++) {
                if (printed.get(at).contains(fragments[found])) {
                    found++;
                }
            }
            if (found == fragments.length) {
                String seen = String.join("\n", printed.subList(cursor, at));
                cursor = at;
                return seen;
            }
            if (System.currentTimeMillis() > end) {
                // Names the fragments still unmatched and dumps every line since cursor.
                fail("Printer did not print " + List.of(fragments).subList(found, fragments.length) + " in order; it printed:\n"
                        + String.join("\n", printed.subList(cursor, printed.size())));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because await declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    /** All the stand-in printed until now that was not matched yet (a display line marks the end). */
    String sync() {
        String mark = "sync " + ++syncs;
        driver().execute(new LineDisplayCommand(0, new PrinterString(mark)));
        return await("[" + mark + "]");
    }

    long dialogs(String fragment) {
        return dialogs.stream().filter(d -> d.contains(fragment)).count();
    }

    @Override
    public void close() throws Exception {
        // The context closes first, so the service stops using the port. Then the printer and
        // socat stop, and the links and directory are deleted.
        context.close();
        stop();
        socat.destroy();
        socat.waitFor(5, TimeUnit.SECONDS);
        Files.deleteIfExists(dir.resolve("printer"));
        Files.deleteIfExists(dir.resolve("pos"));
        Files.deleteIfExists(dir);
    }

    /**
     * Warnings and errors are only recorded. Every input question is recorded and answered from
     * the queue: null when it is empty, and a ClassCastException in the calling method when the
     * queued answer has the wrong type.
     */
    private final class ScriptedPrompter implements Prompter {
        @Override
        public void showWarningMessage(String title, String message) {
            dialogs.add(title + ": " + message);
        }

        @Override
        public void showErrorMessage(String title, String message) {
            dialogs.add(title + ": " + message);
        }

        @Override
        public String getChoiceList(String title, String message, List<String> choices) {
            return ask(title, message);
        }

        @Override
        public LocalDate getDateInput(String title, String message) {
            return ask(title, message);
        }

        @Override
        public Double getNumericInput(String title, String message) {
            return ask(title, message);
        }

        @Override
        public Boolean yesNoConfirmation(String title, String message) {
            return ask(title, message);
        }

        @Override
        public Long getMonetaryInput(String title, String message) {
            return ask(title, message);
        }

        @SuppressWarnings("unchecked")
        private <T> T ask(String title, String message) {
            dialogs.add(title + ": " + message);
            return (T) answers.poll();
        }
    }
}
