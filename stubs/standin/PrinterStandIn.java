/*
 * PrinterStandIn: a plain stand-in for the ICS E810T fiscal printer.
 *
 * The printer is a device; it is not rebuilt here. This small program only answers its serial frame
 * protocol (DLE STX body DLE ETX CS_L CS_H, ACK/NAK, reply body = order number, command code,
 * status, result, reserve, data; the layouts are those stated in the plug-in's command and reply classes) so the plug-in can be tried on this machine against a
 * serial line, e.g. one end of a socat pty pair. It decodes and encodes every byte with its own plain
 * code (nothing from se.torrolia.*), so a slip in the plug-in's builders or parsers shows in a run.
 * What the printer would print goes to standard output, one line each, prefixed "printer| ".
 *
 * It keeps only: the open receipt (sale or refund: total, sums by tax group and payment type,
 * registration count, last item), the cash in the drawer, the work shift and day totals, the
 * service-report mode, the drawer-open flag, the logged-in cashier, a clock offset, the ten
 * passwords (all 0 at start), the paper state, the cutter mode and a package (document) counter.
 * Fiscal receipt numbers are the receipt's package number. Nothing is saved; a restart starts clean.
 * It refuses only what the plug-in's checks rest on: wrong passwords (0x15), cash out beyond the
 * drawer (0x23), payment or discount with no receipt (0x27), reports with a receipt open (0x2C),
 * printing commands with the paper out (status bit 0, 0x02), commands of a shift older than 24 hours
 * (status bit 5), unknown commands (status bit 7) and malformed parameters (0x14).
 *
 * Usage: java standin.PrinterStandIn <serial port> [options]
 *   --not-fiscalized                 printer not fiscalized (no receipt numbers, no registration date)
 *   --paper low|out|unreachable      paper status; "out" also refuses every printing command
 *   --shift-opened yyyy-MM-ddTHH:mm  a work shift already open since then (printer clock)
 *   --serial <10 chars>              serial number (default 0000012345)
 *   --registered yyyy-MM-ddTHH:mm    fiscal registration date-time (default 2024-01-15T10:30)
 *   --cutting-forbidden              paper cutting forbidden at start
 *   --busy                           answer every frame with SYN, then NAK
 * It runs until killed, or until the port goes away.
 */
package standin;

import com.fazecast.jSerialComm.SerialPort;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Set;

public final class PrinterStandIn {

    static final int DLE = 0x10, STX = 0x02, ETX = 0x03, ACK = 0x06, NAK = 0x15, SYN = 0x16;
    static final Charset CP1251 = Charset.forName("windows-1251");

    // status bits
    static final int NOT_READY = 0x01, SHIFT_TOO_LONG = 0x20, NO_SUCH_COMMAND = 0x80;
    // result codes
    static final int PAPER_FINISHED = 0x02, BAD_LENGTH = 0x14, BAD_PASSWORD = 0x15, NO_SUCH_NUMBER = 0x16,
            BAD_TAX_GROUP = 0x17, BAD_PAYMENT_TYPE = 0x18, BAD_DATE_TIME = 0x1E, TOO_BIG = 0x20,
            DRAWER_SHORT = 0x23, NO_RECEIPT = 0x27, RECEIPT_IS_OPEN = 0x2C, NO_SALES = 0x2D;
    // paper status byte values
    static final int PAPER_LOW = 1, PAPER_OUT = 2, PAPER_UNREACHABLE = 4;

    static final Set<Integer> KNOWN = Set.of(0, 1, 2, 3, 4, 5, 6, 8, 9, 11, 13, 15, 16, 17, 18, 20, 24, 27, 29,
            30, 33, 35, 40, 42, 43, 44, 46, 47, 48, 49);
    static final Set<Integer> PRINTING = Set.of(8, 9, 11, 13, 16, 17, 18, 20, 24, 30, 35, 40, 46, 47, 49);
    static final Set<Integer> IN_SHIFT = Set.of(6, 8, 11, 16, 18, 20, 24, 35);
    static final Set<Integer> NO_PARAMETERS = Set.of(0, 1, 3, 15, 33, 43, 44, 46, 48);
    static final String[] PAYMENTS = {"CARD", "CREDIT", "CHECK", "CASH", "CERTIFICATE", "VOUCHER",
            "ELECTRONIC MONEY", "INSURANCE", "PREPAYMENT", "OTHER PAYMENT"};
    static final int[] VAT_RATES = {2000, 700, 0, 1400, 0, 0}; // hundredths of a percent, groups A..F
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");

    // set by the options
    boolean fiscalized = true, cuttingForbidden, busy;
    int paper;
    String serial = "0000012345";
    LocalDateTime registered = LocalDateTime.of(2024, 1, 15, 10, 30);

    // printer state
    Duration clockOffset = Duration.ZERO;
    final int[] passwords = new int[10];
    String cashier;
    LocalDateTime shiftOpened;
    boolean serviceMode, drawerOpen;
    long drawer;
    int packageNo, lastReceiptNo;
    long daySales, dayRefunds, dayCashIn, dayCashOut, dayReceipts;

    // the open (or last) receipt
    boolean receiptOpen, refund;
    long total, paid, lastItem;
    int lastGroup = -1, registrations;
    final long[] taxSums = new long[6], paySums = new long[10];

    public static void main(String[] args) {
        if (args.length < 1 || args[0].startsWith("--")) {
            usage();
        }
        PrinterStandIn printer = new PrinterStandIn();
        printer.options(args);
        SerialPort port = null;
        try {
            port = SerialPort.getCommPort(args[0]); // resolves a symlink such as a socat pty link itself
            port.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 1000, 0);
        } catch (RuntimeException e) {
            port = null;
        }
        if (port == null || !port.openPort()) {
            System.err.println("Cannot open serial port " + args[0]);
            System.exit(1);
        }
        say("ICS E810T stand-in on " + port.getSystemPortPath() + ": serial " + printer.serial
                + (printer.fiscalized ? ", fiscalized " + printer.registered : ", not fiscalized")
                + (printer.paper != 0 ? ", paper status " + printer.paper : "")
                + (printer.shiftOpened != null ? ", shift open since " + printer.shiftOpened : "")
                + (printer.cuttingForbidden ? ", cutting forbidden" : "") + (printer.busy ? ", BUSY" : ""));
        printer.serve(port);
        port.closePort();
    }

    static void usage() {
        System.err.println("usage: java standin.PrinterStandIn <serial port> [--not-fiscalized]"
                + " [--paper low|out|unreachable] [--shift-opened yyyy-MM-ddTHH:mm] [--serial <10 chars>]"
                + " [--registered yyyy-MM-ddTHH:mm] [--cutting-forbidden] [--busy]");
        System.exit(2);
    }

    void options(String[] args) {
        try {
            for (int i = 1; i < args.length; i++) {
                switch (args[i]) {
                    case "--not-fiscalized" -> fiscalized = false;
                    case "--cutting-forbidden" -> cuttingForbidden = true;
                    case "--busy" -> busy = true;
                    case "--paper" -> paper = switch (args[++i]) {
                        case "low" -> PAPER_LOW;
                        case "out" -> PAPER_OUT;
                        case "unreachable" -> PAPER_UNREACHABLE;
                        default -> throw new IllegalArgumentException(args[i]);
                    };
                    case "--shift-opened" -> shiftOpened = LocalDateTime.parse(args[++i]);
                    case "--registered" -> registered = LocalDateTime.parse(args[++i]);
                    case "--serial" -> {
                        serial = args[++i];
                        if (serial.length() > 10 || !serial.chars().allMatch(c -> c > 31 && c < 127)) {
                            throw new IllegalArgumentException(serial);
                        }
                    }
                    default -> throw new IllegalArgumentException(args[i]);
                }
            }
        } catch (RuntimeException e) {
            System.err.println("bad option: " + e.getMessage());
            usage();
        }
    }

    static void say(String line) {
        System.out.println("printer| " + line);
        System.out.flush();
    }

    // ---------------------------------------------------------------- frames

    /** Reads request frames until the port fails; answers each with NAK or with ACK and a reply. */
    void serve(SerialPort port) {
        byte[] buf = new byte[512];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int state = 0; // 0 wait DLE, 1 wait STX, 2 body, 3 body after DLE, 4 wait CS_L, 5 wait CS_H
        int csLow = 0;
        while (true) {
            int n = port.readBytes(buf, buf.length);
            if (n < 0) {
                say("serial port closed, stopping");
                return;
            }
            if (n == 0 && state != 0) {
                say("incomplete frame dropped after 1 s of silence");
                state = 0;
            }
            for (int i = 0; i < n; i++) {
                int b = buf[i] & 0xFF;
                switch (state) {
                    case 0 -> state = b == DLE ? 1 : 0;
                    case 1 -> {
                        state = b == STX ? 2 : (b == DLE ? 1 : 0);
                        body.reset();
                    }
                    case 2 -> {
                        state = b == DLE ? 3 : 2;
                        if (b != DLE) {
                            body.write(b);
                        }
                    }
                    case 3 -> {
                        if (b == DLE) {
                            body.write(DLE);
                            state = 2;
                        } else if (b == ETX) {
                            state = 4;
                        } else {
                            say("NAK: DLE followed by 0x" + Integer.toHexString(b) + " inside a frame");
                            write(port, new byte[] {NAK});
                            state = 0;
                        }
                    }
                    case 4 -> {
                        csLow = b;
                        state = 5;
                    }
                    default -> {
                        state = 0;
                        answer(port, body.toByteArray(), csLow | b << 8);
                    }
                }
            }
        }
    }

    void answer(SerialPort port, byte[] body, int check) {
        int sum = sum(body);
        if (busy) {
            say("busy: NAK");
            write(port, new byte[] {SYN, NAK});
        } else if (sum != check || body.length < 2) {
            say("NAK: check 0x" + Integer.toHexString(check) + " received, 0x" + Integer.toHexString(sum)
                    + " computed over " + body.length + " body bytes");
            write(port, new byte[] {NAK});
        } else {
            write(port, frame(handle(body)));
        }
    }

    /** ACK, then DLE STX body DLE ETX CS_L CS_H with every DLE in the body doubled. */
    static byte[] frame(byte[] body) {
        Out out = new Out().u8(ACK).u8(DLE).u8(STX);
        for (byte b : body) {
            out.u8(b);
            if (b == DLE) {
                out.u8(DLE);
            }
        }
        int sum = sum(body);
        return out.u8(DLE).u8(ETX).u8(sum).u8(sum >> 8).toByteArray();
    }

    static int sum(byte[] body) {
        int sum = 0;
        for (byte b : body) {
            sum += b & 0xFF;
        }
        return sum & 0xFFFF;
    }

    static void write(SerialPort port, byte[] bytes) {
        if (port.writeBytes(bytes, bytes.length) != bytes.length) {
            say("serial port write failed, stopping");
            System.exit(1);
        }
    }

    // ---------------------------------------------------------------- commands

    /** A refusal: the command is not carried out; the reply carries these status and result bytes. */
    static final class Refusal extends RuntimeException {
        final int status, result;

        Refusal(int status, int result, String why) {
            super(why);
            this.status = status;
            this.result = result;
        }
    }

    static Refusal refuse(int result, String why) { return new Refusal(0, result, why); }

    static void refuseIf(boolean condition, int result, String why) {
        if (condition) {
            throw refuse(result, why);
        }
    }

    /** Request parameters, read in order; a short or over-long parameter list is refused (0x14). */
    static final class In {
        final byte[] b;
        int p = 2;

        In(byte[] body) {
            b = body;
        }

        int left() { return b.length - p; }

        int u8() {
            refuseIf(left() < 1, BAD_LENGTH, "parameters too short");
            return b[p++] & 0xFF;
        }

        int u16() { return u8() | u8() << 8; }

        long u32() { return u16() | (long) u16() << 16; }

        byte[] bytes(int n) {
            refuseIf(left() < n, BAD_LENGTH, "length " + n + " but only " + left() + " bytes follow");
            p += n;
            return Arrays.copyOfRange(b, p - n, p);
        }

        String text(int n) { return new String(bytes(n), CP1251); }

        String lastText(int n) {
            String text = text(n);
            end();
            return text;
        }

        void end() { refuseIf(left() != 0, BAD_LENGTH, left() + " unexpected parameter bytes at the end"); }
    }

    /** Reply data. */
    static final class Out extends ByteArrayOutputStream {
        Out u8(int v) {
            write(v & 0xFF);
            return this;
        }

        Out bcd(int... values) {
            for (int v : values) {
                write(v / 10 << 4 | v % 10);
            }
            return this;
        }

        Out i32(long v) {
            for (int i = 0; i < 4; i++) {
                write((int) (v >> 8 * i) & 0xFF);
            }
            return this;
        }
    }

    byte[] handle(byte[] body) {
        int cmd = body[1] & 0xFF;
        Out out = new Out();
        int status = 0, result = 0;
        try {
            if (!KNOWN.contains(cmd)) {
                throw new Refusal(NO_SUCH_COMMAND, 0, "unknown command " + cmd);
            }
            if (paper == PAPER_OUT && PRINTING.contains(cmd)) {
                throw new Refusal(NOT_READY, PAPER_FINISHED, "paper finished, command " + cmd + " not printed");
            }
            if (IN_SHIFT.contains(cmd) && shiftOpened != null
                    && Duration.between(shiftOpened, now()).compareTo(Duration.ofHours(24)) > 0) {
                throw new Refusal(SHIFT_TOO_LONG, 0, "work shift open since " + shiftOpened.format(SHOWN)
                        + ", longer than 24 hours: Z-report first (command " + cmd + ")");
            }
            In in = new In(body);
            if (NO_PARAMETERS.contains(cmd)) {
                in.end();
            }
            execute(cmd, in, out);
        } catch (Refusal r) {
            status = r.status;
            result = r.result;
            out.reset();
            say("refused: " + r.getMessage() + " (status 0x" + Integer.toHexString(status) + ", result 0x"
                    + Integer.toHexString(result) + ")");
        }
        Out reply = new Out().u8(body[0]).u8(cmd).u8(status).u8(result).u8(reserve());
        reply.writeBytes(out.toByteArray());
        return reply.toByteArray();
    }

    int reserve() {
        return (receiptOpen || serviceMode ? 0x01 : 0) | (paper == PAPER_OUT ? 0x04 : 0)
                | (receiptOpen && refund ? 0x08 : 0) | (shiftOpened != null ? 0x10 : 0) | (fiscalized ? 0x20 : 0)
                | (receiptOpen ? 0x40 : 0);
    }

    void execute(int cmd, In in, Out out) {
        switch (cmd) {
            case 0x00 -> readStatus(out);
            case 0x01 -> {
                LocalDateTime n = now();
                out.bcd(n.getDayOfMonth(), n.getMonthValue(), n.getYear() % 100);
            }
            case 0x02 -> {
                LocalDate d = date(in);
                in.end();
                setClock(LocalDateTime.of(d, now().toLocalTime()));
            }
            case 0x03 -> {
                LocalDateTime n = now();
                out.bcd(n.getHour(), n.getMinute(), n.getSecond());
            }
            case 0x04 -> {
                LocalTime t = time(in.u8(), in.u8(), in.u8());
                in.end();
                setClock(LocalDateTime.of(now().toLocalDate(), t));
            }
            case 0x05 -> setPassword(in);
            case 0x06 -> logInOrOut(in);
            case 0x08 -> item(true, in, out);
            case 0x12 -> item(false, in, out);
            case 0x09, 0x0D -> dayReport(cmd == 0x0D, in, out);
            case 0x0B -> printLine(in);
            case 0x0F -> {
                if (receiptOpen) {
                    receiptOpen = false;
                    say("==== RECEIPT CANCELLED (reset order) ====");
                    cut();
                }
            }
            case 0x10, 0x18 -> cash(cmd == 0x10, in, out);
            case 0x11 -> {
                checkReportPassword(in);
                LocalDate first = date(in), last = date(in);
                in.end();
                checkNoReceipt("periodic report");
                say("==== PERIODIC REPORT " + first + " .. " + last + " ====");
                say("serial " + serial + (fiscalized ? ", fiscal memory totals not kept by the stand-in" : ""));
                say("==== end of periodic report ====");
                cut();
            }
            case 0x14 -> payment(in, out);
            case 0x1B -> {
                int line = in.u8();
                String text = in.lastText(in.u8());
                refuseIf(line > 1, NO_SUCH_NUMBER, "display line " + line);
                say("display line " + line + ": [" + text + "]");
            }
            case 0x1D -> {
                int pulse = in.left() > 0 ? in.u8() * 2 : -1;
                in.end();
                drawerOpen = true;
                say("cash drawer opened" + (pulse >= 0 ? " (pulse " + pulse + ")" : ""));
            }
            case 0x1E -> {
                long number = in.left() > 0 ? in.u32() : lastReceiptNo;
                in.end();
                refuseIf(number <= 0, NO_SUCH_NUMBER, "no document to copy");
                say("==== COPY of document No " + number + " (not a fiscal document) ====");
                cut();
            }
            case 0x21 -> out.i32(drawer);
            case 0x23 -> adjust(in, out);
            case 0x28 -> serviceLine(in);
            case 0x2A -> dayReportData(in, out);
            case 0x2B -> {
                Arrays.stream(taxSums).forEach(out::i32);
                Arrays.stream(paySums).forEach(out::i32);
                out.u8(registrations);
            }
            case 0x2C -> {
                out.u8(VAT_RATES.length);
                Arrays.stream(VAT_RATES).forEach(r -> out.u8(r).u8(r >> 8));
            }
            case 0x2E -> {
                cuttingForbidden = !cuttingForbidden;
                say("cutter mode: paper cutting " + (cuttingForbidden ? "forbidden" : "allowed"));
            }
            case 0x2F -> {
                String code = in.lastText(in.u8());
                say("barcode: |||" + code + "|||");
            }
            case 0x30 -> out.u8(paper);
            case 0x31 -> {
                String code = in.lastText(13);
                say("article barcode: " + code);
            }
            default -> throw new Refusal(NO_SUCH_COMMAND, 0, "unknown command " + cmd);
        }
    }

    void readStatus(Out out) {
        out.u8((receiptOpen ? 1 : 0) | (shiftOpened != null ? 2 : 0));
        out.u8((fiscalized ? 1 : 0) | (serviceMode ? 2 : 0) | (cuttingForbidden ? 4 : 0) | (drawerOpen ? 8 : 0));
        out.writeBytes(String.format("%-10s", serial).getBytes(CP1251));
        out.writeBytes(new byte[9]);
        LocalDateTime r = registered;
        out.bcd(fiscalized ? new int[] {r.getDayOfMonth(), r.getMonthValue(), r.getYear() % 100, r.getHour(),
            r.getMinute()} : new int[5]);
        out.writeBytes(new byte[5]);
        if (drawerOpen) {
            drawerOpen = false; // reported open once, closed from now on
            say("cash drawer closed");
        }
    }

    void setPassword(In in) {
        int old = in.u16(), principal = in.u8(), fresh = in.u16();
        in.end();
        refuseIf(principal > 9, NO_SUCH_NUMBER, "principal " + principal);
        refuseIf(passwords[principal] != old, BAD_PASSWORD, "wrong old password for principal " + principal);
        passwords[principal] = fresh;
        say("password of " + principalName(principal) + " changed");
    }

    static String principalName(int principal) {
        return principal < 8 ? "cashier " + (principal + 1) : principal == 8 ? "programming" : "reports";
    }

    void logInOrOut(In in) {
        int password = in.u16(), principal = in.u8();
        String name = in.lastText(in.u8());
        refuseIf(principal > 7, NO_SUCH_NUMBER, "principal " + principal + " is not a cashier");
        refuseIf(passwords[principal] != password, BAD_PASSWORD, "wrong password for " + principalName(principal));
        if (name.isEmpty()) {
            say("cashier " + (cashier == null ? "(none)" : cashier) + " logged out");
            cashier = null;
        } else {
            cashier = name;
            say("cashier " + name + " logged in (" + principalName(principal) + ")");
        }
    }

    void checkReportPassword(In in) { refuseIf(in.u16() != passwords[9], BAD_PASSWORD, "wrong reports password"); }

    void checkNoReceipt(String what) { refuseIf(receiptOpen, RECEIPT_IS_OPEN, what + " with a receipt open"); }

    // ---------------------------------------------------------------- receipts

    void openReceipt(boolean asRefund) {
        if (receiptOpen) {
            return;
        }
        receiptOpen = true;
        refund = asRefund;
        total = paid = lastItem = 0;
        lastGroup = -1;
        registrations = 0;
        Arrays.fill(taxSums, 0);
        Arrays.fill(paySums, 0);
        if (shiftOpened == null) {
            shiftOpened = now();
            say("work shift opened " + shiftOpened.format(SHOWN));
        }
        say("==== " + (refund ? "REFUND" : "SALE") + " RECEIPT ====  " + now().format(SHOWN)
                + (cashier != null ? "  cashier " + cashier : ""));
    }

    void item(boolean refundItem, In in, Out out) {
        long quantity = in.u32(), price = in.u32();
        int group = in.u8();
        in.bytes(6); // item id, not shown
        String description = in.lastText(in.u8());
        refuseIf(group > 5, BAD_TAX_GROUP, "tax group " + group);
        long sum = BigDecimal.valueOf(quantity).multiply(BigDecimal.valueOf(price)).movePointLeft(3)
                .setScale(0, RoundingMode.HALF_UP).longValue(); // below 2^54, fits
        refuseIf(sum > Integer.MAX_VALUE, TOO_BIG, "item sum too big");
        openReceipt(refundItem);
        long signed = refundItem == refund ? sum : -sum;
        total += signed;
        taxSums[group] += signed;
        lastItem = signed;
        lastGroup = group;
        registrations++;
        say((refundItem ? "refund  " : "") + description + "  " + BigDecimal.valueOf(quantity, 3).toPlainString()
                + " x " + money(price) + " = " + money(signed) + " " + (char) ('A' + group));
        out.i32(sum).i32(total);
    }

    void printLine(In in) {
        int length = in.u8();
        String text = in.lastText(length & 0x7F);
        openReceipt((length & 0x80) != 0);
        say(text);
    }

    void adjust(In in, Out out) {
        int operation = in.u8();
        long value = in.u32();
        String comment = in.left() > 0 ? in.lastText(in.u8()) : "";
        refuseIf(!receiptOpen, NO_RECEIPT, "discount/markup with no receipt open");
        refuseIf(operation > 3, NO_SUCH_NUMBER, "discount operation " + operation);
        refuseIf(registrations == 0, NO_SALES, "discount/markup with no items");
        boolean discount = (value & 0x80000000L) != 0, onItem = operation < 2;
        long base = onItem ? lastItem : total, amount;
        String shown;
        if (operation == 0 || operation == 2) {
            BigDecimal fraction = BigDecimal.valueOf(value & 0xFFFFFF, (int) (value >>> 24 & 0x7F));
            amount = fraction.multiply(BigDecimal.valueOf(Math.abs(base))).setScale(0, RoundingMode.HALF_UP)
                    .longValue();
            shown = fraction.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        } else {
            amount = value & 0x7FFFFFFF;
            shown = money(amount);
        }
        long signed = (discount ? -amount : amount) * (base < 0 ? -1 : 1);
        if (onItem) {
            lastItem += signed;
            taxSums[lastGroup] += signed;
        } else {
            long rest = signed;
            int lastNonZero = -1;
            for (int g = 0; g < 6; g++) {
                if (taxSums[g] != 0 && total != 0) {
                    long part = signed * taxSums[g] / total;
                    taxSums[g] += part;
                    rest -= part;
                    lastNonZero = g;
                }
            }
            taxSums[lastNonZero < 0 ? 0 : lastNonZero] += rest;
        }
        total += signed;
        say((discount ? "discount " : "markup ") + shown + (onItem ? " on last item" : " on subtotal") + ": "
                + money(signed) + (comment.isEmpty() ? "" : "  " + comment) + "   subtotal " + money(total));
        out.i32(amount).i32(total);
    }

    void payment(In in, Out out) {
        int type = in.u8();
        long amount = in.u32();
        int fiscal = in.u8();
        String authorization = in.lastText(in.u8());
        refuseIf(!receiptOpen, NO_RECEIPT, "payment with no receipt open");
        refuseIf(type > 9, BAD_PAYMENT_TYPE, "payment type " + type);
        refuseIf(refund && type == 3 && paySums[3] + amount > drawer, DRAWER_SHORT,
                "cash refund " + money(paySums[3] + amount) + " > drawer " + money(drawer));
        if (fiscal == 0) { // registers nothing, only marks that payment has begun
            out.i32(Math.max(0, total - paid));
            return;
        }
        if (paid == 0) {
            say("TOTAL " + money(total));
        }
        paySums[type] += amount;
        paid += amount;
        say(PAYMENTS[type] + " " + money(amount) + (authorization.isEmpty() ? "" : "  auth " + authorization));
        if (paid < total) {
            out.i32(total - paid);
            return;
        }
        long change = paid - total;
        if (change > 0) {
            say("CHANGE " + money(change));
        }
        drawer += (refund ? -paySums[3] : paySums[3]) - change;
        dayRefunds += refund ? total : 0;
        daySales += refund ? 0 : total;
        dayReceipts++;
        lastReceiptNo = ++packageNo;
        receiptOpen = false;
        say(fiscalized ? "FISCAL RECEIPT No " + lastReceiptNo + "  serial " + serial
                : "receipt No " + lastReceiptNo + " (printer not fiscalized: no fiscal number)");
        say("==== end of receipt ====");
        cut();
        out.i32(change | 0x80000000L);
        if (fiscalized) {
            out.i32(lastReceiptNo);
        }
    }

    void cash(boolean in, In params, Out out) {
        long amount = params.u32();
        params.end();
        refuseIf(!in && amount > drawer, DRAWER_SHORT, "cash out " + money(amount) + " > drawer " + money(drawer));
        drawer += in ? amount : -amount;
        dayCashIn += in ? amount : 0;
        dayCashOut += in ? 0 : amount;
        out.i32(++packageNo);
        say("==== " + (in ? "CASH IN" : "CASH OUT") + " No " + packageNo + ": " + money(amount) + "  drawer now "
                + money(drawer) + " ====");
        cut();
    }

    void serviceLine(In in) {
        int first = in.u8();
        if (first == 0xFF) {
            in.end();
            if (serviceMode) {
                serviceMode = false;
                say("==== end of service report ====");
                cut();
            }
            return;
        }
        String text = in.lastText(first == 0xFE ? in.u8() : first);
        if (!serviceMode) {
            serviceMode = true;
            say("==== SERVICE REPORT (non-fiscal) ====");
        }
        say(first == 0xFE ? "barcode: |||" + text + "|||" : text);
    }

    // ---------------------------------------------------------------- shift and reports

    /** X-report, or Z-report: that one also closes the shift and zeroes the day totals. */
    void dayReport(boolean z, In in, Out out) {
        checkReportPassword(in);
        in.end();
        String title = z ? "Z-REPORT" : "X-REPORT";
        checkNoReceipt(title);
        packageNo++;
        say("==== " + title + " No " + packageNo + "  " + now().format(SHOWN) + "  serial " + serial + " ====");
        say("shift opened: " + (shiftOpened == null ? "(no shift open)" : shiftOpened.format(SHOWN)));
        say("receipts " + dayReceipts + "  sales " + money(daySales) + "  refunds " + money(dayRefunds));
        say("cash in " + money(dayCashIn) + "  cash out " + money(dayCashOut) + "  drawer " + money(drawer));
        say("==== end of " + title + " ====");
        cut();
        if (z) {
            say(shiftOpened != null ? "work shift closed" : "(no work shift was open)");
            shiftOpened = null;
            daySales = dayRefunds = dayCashIn = dayCashOut = dayReceipts = 0;
            out.u8(packageNo >> 24).u8(packageNo >> 16).u8(packageNo >> 8).u8(packageNo); // most significant first
        }
    }

    void dayReportData(In in, Out out) {
        int tag = in.u8();
        in.end();
        refuseIf(tag != 0, NO_SUCH_NUMBER, "day report tag " + tag);
        if (shiftOpened == null) {
            out.writeBytes(new byte[9]);
            return;
        }
        LocalDateTime o = shiftOpened;
        LocalDate end = o.toLocalDate().plusDays(1);
        out.bcd(o.getDayOfMonth(), o.getMonthValue(), o.getYear() % 100, o.getHour(), o.getMinute(), o.getSecond());
        out.bcd(end.getDayOfMonth(), end.getMonthValue(), end.getYear() % 100);
    }

    void cut() {
        if (!cuttingForbidden) {
            say("--- paper cut ---");
        }
    }

    // ---------------------------------------------------------------- clock and numbers

    LocalDateTime now() { return LocalDateTime.now().plus(clockOffset).withNano(0); }

    void setClock(LocalDateTime to) {
        clockOffset = Duration.between(LocalDateTime.now(), to);
        say("clock set to " + to.format(SHOWN));
    }

    static int fromBcd(int b) {
        refuseIf((b & 0x0F) > 9 || b >> 4 > 9, BAD_DATE_TIME, "not a BCD byte: 0x" + Integer.toHexString(b));
        return (b >> 4) * 10 + (b & 0x0F);
    }

    static LocalDate date(In in) {
        int d = fromBcd(in.u8()), m = fromBcd(in.u8()), y = fromBcd(in.u8());
        try {
            return LocalDate.of(2000 + y, m, d);
        } catch (DateTimeException e) {
            throw refuse(BAD_DATE_TIME, "bad date " + d + "." + m + "." + y);
        }
    }

    static LocalTime time(int h, int m, int s) {
        try {
            return LocalTime.of(fromBcd(h), fromBcd(m), fromBcd(s));
        } catch (DateTimeException e) {
            throw refuse(BAD_DATE_TIME, "bad time");
        }
    }

    static String money(long kopecks) { return BigDecimal.valueOf(kopecks, 2).toPlainString(); }
}
