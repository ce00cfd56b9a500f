/*
 * Shared fakes and helpers for the plug-in's tests. `FakePrinter` decodes each request frame,
 * checks its framing and check bytes, records it, and answers with a well-formed reply. That reply
 * carries per-command data or a scripted error. `ScriptedPrompter` records every dialog as
 * "kind|title|message" and answers input dialogs from a queue. `settings`, `translator`,
 * `replyFrame` and `statusData` build the other inputs so that tests go through the real driver
 * and framing code.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.ConfigurationSupplier;
import se.torrolia.fiscal.spi.Prompter;
import se.torrolia.fiscal.ukraine.ics.communication.*;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriverImpl;

/** Fakes at the plug-in's edges: the printer (frames decoded and answered), the cashier, settings. */
final class TestKit {

    /**
     * Framing control bytes shared by the frame builders and the decoder.
     */
    static final int ACK = 0x06, NAK = 0x15, SYN = 0x16, DLE = 0x10, STX = 0x02, ETX = 0x03;

    static Translator translator() {
        // Builds a new translator over the "cashier" bundle on every call, so each caller gets its
        // own.
        return new Translator(ResourceBundle.getBundle("cashier"));
    }

    static String tr(String key) {
        return translator().getCashierTranslation(key);
    }

    /** Settings from key, value pairs. */
    static ConfigurationSupplier settings(String... keyValues) {
        Properties p = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return new ConfigurationSupplier(p);
    }

    static ICSE810TDriverImpl driver(FakePrinter printer, Prompter prompter) {
        return new ICSE810TDriverImpl(printer, prompter, translator());
    }

    static byte[] bytes(int... values) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // `ByteArrayOutputStream.write(int)` keeps only the low eight bits, so 0x1A3 becomes 0xA3;
        // `replyFrame` relies on this for the check bytes.
        Arrays.stream(values).forEach(b::write);
        return b.toByteArray();
    }

    static List<Byte> list(int... values) {
        // The narrowing cast also keeps the low byte, so `list(sum >> 8)` compares the high check
        // byte correctly.
        return Arrays.stream(values).mapToObj(v -> (byte) v).collect(Collectors.toList());
    }

    /** A reply as it comes off the line: ACK DLE STX body (DLE doubled) DLE ETX, then CS_L CS_H if asked. */
    static byte[] replyFrame(boolean withCheck, int... body) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.writeBytes(bytes(ACK, DLE, STX));
        int sum = 0;
        for (int b : body) {
            f.writeBytes((b & 0xFF) == DLE ? bytes(DLE, DLE) : bytes(b));
            sum += b & 0xFF;
        }
        f.writeBytes(withCheck ? bytes(DLE, ETX, sum, sum >> 8) : bytes(DLE, ETX));
        return f.toByteArray();
    }

    /** The reply as the read states hand it over (no check bytes). */
    static SerialResponse reply(int... body) {
        // Builds the reply through `addRawByte`, the same call the read states use, so the result
        // matches a reply read off the line minus its check bytes.
        SerialResponse.Builder b = new SerialResponse.Builder();
        for (byte v : replyFrame(false, body)) {
            b.addRawByte(v);
        }
        return b.build();
    }

    /** One decoded request. */
    record Request(int order, int code, List<Byte> params) {
    }

    /** Decodes a request frame, asserting the framing, the DLE doubling and the check bytes. */
    static Request decode(byte[] frame) {
        assertEquals(List.of(DLE, STX), List.of((int) frame[0], (int) frame[1]));
        List<Byte> body = new ArrayList<>();
        int i = 2;
        for (;; i++) {
            if (frame[i] == DLE) {
                i++;
                if (frame[i] == ETX) {
                    break;
                }
                assertEquals(DLE, frame[i], "a single DLE inside the body");
            }
            body.add(frame[i]);
        }
        int sum = body.stream().mapToInt(b -> b & 0xFF).sum();
        assertEquals(list(sum, sum >> 8), list(frame[i + 1], frame[i + 2]), "check bytes");
        assertEquals(i + 3, frame.length);
        return new Request(body.get(0) & 0xFF, body.get(1) & 0xFF, List.copyOf(body.subList(2, body.size())));
    }

    /** The 31 data bytes of a read-status reply. */
    static int[] statusData(int state, int config, String serial, int... registered) {
        int[] d = new int[31];
        d[0] = state;
        d[1] = config;
        String padded = String.format("%-10s", serial);
        for (int i = 0; i < 10; i++) {
            d[2 + i] = padded.charAt(i);
        }
        System.arraycopy(registered, 0, d, 21, registered.length);
        return d;
    }

    /** The printer: records every request; the first errors replies carry error {status, result, reserve}. */
    static final class FakePrinter implements ICSE810TPrinter {
        final List<Request> requests = new ArrayList<>();
        /**
         * The status, result and reserve bytes that failing replies carry.
         */
        int[] error;
        /**
         * How many of the next replies fail; it keeps counting down below zero, which still means
         * no failure.
         */
        int errors;
        /**
         * Config 0x01 counts as fiscalized, and the report tests set 0 to get the not-fiscalized
         * path.
         */
        int[] status = statusData(0, 0x01, "IC00000001", 0x15, 0x03, 0x21, 0x10, 0x45);
        /**
         * Returned as the only data byte of a paper-status (0x30) reply.
         */
        int paper;

        @Override
        public Optional<SerialResponse> send(SerialCommand command) {
            Request r = decode(command.getAsBytes());
            requests.add(r);
            // Post-decrement: with `errors` set to 2, the first two sends fail and later ones
            // succeed.
            boolean fail = errors-- > 0;
            int[] data = fail ? new int[0] : cleanData(r.code());
            int[] body = new int[5 + data.length];
            body[0] = r.order();
            body[1] = r.code();
            // A clean reply has all three error bytes zero, and a failing one has no data after
            // them.
            System.arraycopy(fail ? error : new int[3], 0, body, 2, 3);
            System.arraycopy(data, 0, body, 5, data.length);
            return Optional.of(reply(body));
        }

        private int[] cleanData(int code) {
            // Only these command codes get data; every other code gets an empty reply body after
            // the error bytes.
            switch (code) {
                case 0x00: return status;
                case 0x01: return new int[] {0x01, 0x01, 0x24};
                case 0x08: case 0x12: case 0x23: return new int[8];
                case 0x14: return new int[4];
                case 0x30: return new int[] {paper};
                default: return new int[0];
            }
        }

        List<Integer> codes() {
            return requests.stream().map(Request::code).collect(Collectors.toList());
        }

        List<Request> withCode(int code) {
            return requests.stream().filter(r -> r.code() == code).collect(Collectors.toList());
        }
    }

    /** The cashier: answers input dialogs from a queue and records "kind|title|message". */
    static final class ScriptedPrompter implements Prompter {
        final LinkedList<Object> answers = new LinkedList<>();
        final List<String> calls = new ArrayList<>();

        ScriptedPrompter answering(Object... values) {
            // Answers are appended, so answers left over from one call are used by the next.
            answers.addAll(Arrays.asList(values));
            return this;
        }

        @SuppressWarnings("unchecked")
        private <T> T ask(String kind, String title, String message) {
            calls.add(kind + "|" + title + "|" + message);
            // Warnings and errors take no answer. Every other dialog takes the next answer, and an
            // empty queue gives null, which tests use as a cancelled dialog.
            return kind.equals("warning") || kind.equals("error") ? null : (T) answers.poll();
        }

        List<String> kinds() {
            // Keeps only the text before the first separator, so it gives the dialog kind.
            return calls.stream().map(c -> c.substring(0, c.indexOf('|'))).collect(Collectors.toList());
        }

        public void showWarningMessage(String title, String message) { ask("warning", title, message); }
        public void showErrorMessage(String title, String message) { ask("error", title, message); }
        public String getChoiceList(String title, String message, List<String> choices) { return ask("choice", title, message); }
        public LocalDate getDateInput(String title, String message) { return ask("date", title, message); }
        public Double getNumericInput(String title, String message) { return ask("number", title, message); }
        public Boolean yesNoConfirmation(String title, String message) { return ask("yesno", title, message); }
        public Long getMonetaryInput(String title, String message) { return ask("money", title, message); }
    }
}
