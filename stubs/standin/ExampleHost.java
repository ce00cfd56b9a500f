package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import se.torrolia.fiscal.api.GenericFiscalService;
import se.torrolia.fiscal.api.messages.command.AfterLogin;
import se.torrolia.fiscal.api.messages.command.BeforeCashAdjustment;
import se.torrolia.fiscal.api.messages.command.BeforeFinishReceipt;
import se.torrolia.fiscal.api.messages.command.CashDrawerStatusQuery;
import se.torrolia.fiscal.api.messages.command.Cut;
import se.torrolia.fiscal.api.messages.command.DisplayText;
import se.torrolia.fiscal.api.messages.command.EmptyCashDrawer;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.command.OpenDocument;
import se.torrolia.fiscal.api.messages.command.OpenDrawer;
import se.torrolia.fiscal.api.messages.command.PrintBarcode;
import se.torrolia.fiscal.api.messages.command.PrintText;
import se.torrolia.fiscal.api.messages.command.SelectAndPrintReport;
import se.torrolia.fiscal.api.messages.response.BeforeFinishReceiptResponse;
import se.torrolia.fiscal.api.messages.response.CashDrawerStatus;
import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.messages.response.SingleValueResponse;
import se.torrolia.fiscal.api.receipt.*;
import se.torrolia.fiscal.common.ExtraAttributes;
import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.ConfigurationSupplier;
import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.spi.Cashier;
import se.torrolia.fiscal.spi.GenericFiscalServiceClient;
import se.torrolia.fiscal.spi.Prompter;
import se.torrolia.fiscal.ukraine.ics.api.SpringConfig;
import se.torrolia.fiscal.ukraine.ics.api.UkraineFiscalService;

/**
 * Stands in for the POS program that loads the plug-in: it builds the Spring context with the
 * host's beans and SpringConfig, then sends the POS commands typed on standard input.
 */
public final class ExampleHost {

    private static final String USAGE = """
        Commands (amounts in kopecks):
          login <first name> <last name>   report   empty   cash <amount> [description] (negative takes out)
          print <text>[ | <text>...]   barcode <data>   open   cut   width [display]
          display <line 1> [| <line 2>]   drawer open   drawer status
          training <print, barcode, open, cut, width or display command>
          receipt | receipt aborted | receipt voided | receipt copy [<fiscal number> <device id> <yyyy-MM-ddTHH:mm>]
            then one entry a line, and end to send it:
            sale <qty> <unit price> <vat group> <item id> <description>
            return <qty> <unit price> <vat group> <item id> <description>
            adjust <amount> [virtual] [description]    (on the last item; negative = discount)
            total <amount> [description]               (receipt-total adjustment)
            giftcard <amount> <vat group> <description> (negative = refund)
            header <text>   text <text>   barcode <data>   below <text> (under the last item or payment)
            above <text> (over the last sale or return item)   void (the last item or gift-card transaction)
            group <text>   groupend <text>   customer <text>   signature <text>
            pay cash|eft|credit|cheque|voucher|deposit|certificate|giftcard|other|foreign <amount> [description]
            slip <text> (receipt text of the last payment)
          help   quit""";

    private static final Map<String, BiFunction<Long, String, Payment>> PAYMENTS = Map.of(
        "cash", CashPayment::new, "eft", EftPayment::new, "credit", CreditPayment::new,
        "cheque", ChequePayment::new, "voucher", VoucherPayment::new, "deposit", DepositVoucherPayment::new,
        "certificate", GiftCertificatePayment::new, "giftcard", ElectronicGiftCardPayment::new,
        "other", OtherPayment::new, "foreign", ForeignCashPayment::new);

    private static final BufferedReader IN = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    private static Cashier cashier = new Cashier("Test", "Cashier");
    /** The entries of the receipt being typed (null outside a receipt) and the receipt over them. */
    private static List<ReceiptItem> items;
    private static Receipt receipt;

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (InputStream stream = ExampleHost.class.getResourceAsStream("/ics-e810t.properties")) {
            settings.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        }
        settings.putAll(System.getProperties()); // -D<key>=<value> overrides a setting
        ConfigurationSupplier config = new ConfigurationSupplier(settings);

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.registerBean(ConfigurationSupplier.class, () -> config);
            context.registerBean(Prompter.class, ConsolePrompter::new);
            context.registerBean(Translator.class, () -> new Translator(ResourceBundle.getBundle("cashier")));
            context.registerBean(VatGroupTranslator.class, () -> new VatGroupTranslator(config));
            context.registerBean(GenericFiscalServiceClient.class, () -> () -> cashier);
            context.register(SpringConfig.class);
            context.refresh();
            UkraineFiscalService service = context.getBean(UkraineFiscalService.class);

            System.out.println(USAGE);
            String line;
            while ((line = readLine(items == null ? "pos> " : "receipt> ")) != null && !line.equals("quit")) {
                try {
                    if (!line.isEmpty()) {
                        System.out.println(show(items == null ? command(service, line) : entry(service, line)));
                    }
                } catch (RuntimeException e) {
                    System.out.println("Failed: " + e + " (help shows the commands)");
                }
            }
        }
    }

    private static Object command(UkraineFiscalService service, String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "login":
                cashier = new Cashier(w[1], from(w, 2));
                return service.handle(new AfterLogin());
            case "report":
                return service.handle(new SelectAndPrintReport());
            case "cash":
                return service.handle(new BeforeCashAdjustment(Long.parseLong(w[1]), from(w, 2)));
            case "empty":
                return service.handle(new EmptyCashDrawer());
            case "drawer":
                return from(w, 1).equals("open") ? service.getCashDrawer().handle(new OpenDrawer())
                    : from(w, 1).equals("status") ? service.getCashDrawer().handle(new CashDrawerStatusQuery()) : USAGE;
            case "training":
                return device(service.getTrainingFiscalService(), line.substring(w[0].length()).trim());
            case "receipt":
                startReceipt(w);
                return "Type the entries, then end.";
            default:
                return device(service, line);
        }
    }

    /** The commands for the PosPrinter and LineDisplay, live or training. */
    private static Object device(GenericFiscalService service, String line) {
        String[] w = line.split("\\s+");
        String text = from(w, 1);
        switch (w[0]) {
            case "print":
                return service.getPosPrinter().handle(new PrintText(
                    Arrays.stream(text.split("\\|")).map(t -> new FormattedText(t.trim())).collect(Collectors.toList())));
            case "barcode":
                return service.getPosPrinter().handle(new PrintBarcode(text));
            case "open":
                return service.getPosPrinter().handle(new OpenDocument());
            case "cut":
                return service.getPosPrinter().handle(new Cut());
            case "width":
                return text.equals("display") ? service.getLineDisplay().handle(new MaxWidthQuery())
                    : service.getPosPrinter().handle(new MaxWidthQuery());
            case "display":
                return service.getLineDisplay().handle(new DisplayText(
                    Arrays.stream(text.split("\\|")).map(String::trim).collect(Collectors.toList())));
            default:
                return USAGE;
        }
    }

    private static void startReceipt(String[] w) {
        items = new ArrayList<>();
        receipt = new Receipt(items);
        String kind = w.length > 1 ? w[1] : "";
        receipt.withAborted(kind.equals("aborted")).withVoided(kind.equals("voided")).withCopy(kind.equals("copy"));
        if (kind.equals("copy") && w.length > 4) {
            ExtraAttributes attributes = new ExtraAttributes();
            attributes.putLong("fiscalNumber", Long.valueOf(w[2]));
            attributes.putString("fiscalDeviceID", w[3]);
            attributes.putLocalDateTime("fiscalDeviceFiscalizationDate", LocalDateTime.parse(w[4]));
            receipt.withExtraAttributes(attributes);
        }
    }

    private static Object entry(UkraineFiscalService service, String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "sale", "return" -> items.add(w[0].equals("sale")
                ? new SaleItem(Double.parseDouble(w[1]), Long.parseLong(w[2]), w[3], w[4], from(w, 5))
                : new ReturnItem(Double.parseDouble(w[1]), Long.parseLong(w[2]), w[3], w[4], from(w, 5)));
            case "adjust" -> {
                boolean virtual = w.length > 2 && w[2].equals("virtual");
                last(SaleReturnItem.class).getPriceAdjustments()
                    .add(new ItemPriceAdjustment(Long.parseLong(w[1]), from(w, virtual ? 3 : 2), virtual));
            }
            case "total" -> items.add(new ReceiptTotal(new PriceAdjustment(Long.parseLong(w[1]), from(w, 2))));
            case "giftcard" -> items.add(new ElectronicGiftCardTransaction(Long.parseLong(w[1]), w[2], from(w, 3)));
            case "header" -> items.add(new TransactionHeader(from(w, 1)));
            case "text" -> items.add(new TextBlock(from(w, 1)));
            case "barcode" -> items.add(new BarCode(from(w, 1)));
            case "below" -> below(new FormattedText(from(w, 1)));
            case "above" -> last(SaleReturnItem.class).getExtraReceiptTextAbove().add(new FormattedText(from(w, 1)));
            case "void" -> {
                ReceiptItem last = items.stream()
                    .filter(i -> i instanceof SaleReturnItem || i instanceof ElectronicGiftCardTransaction)
                    .reduce((first, second) -> second).orElseThrow(() -> new IllegalStateException("No item yet"));
                if (last instanceof SaleReturnItem item) {
                    item.setVoided(true);
                } else {
                    ((ElectronicGiftCardTransaction) last).setVoided(true);
                }
            }
            case "group" -> items.add(new GroupHeader(from(w, 1)));
            case "groupend" -> items.add(new GroupFooter(from(w, 1)));
            case "customer" -> items.add(new CustomerInformation(from(w, 1)));
            case "signature" -> items.add(new SignatureBlock(from(w, 1)));
            case "slip" -> last(Payment.class).getReceiptText().add(new FormattedText(from(w, 1)));
            case "pay" -> {
                if (!PAYMENTS.containsKey(w[1])) {
                    return "Unknown payment kind " + w[1];
                }
                items.add(PAYMENTS.get(w[1]).apply(Long.parseLong(w[2]), from(w, 3)));
            }
            case "end" -> {
                items = null;
                return service.handle(new BeforeFinishReceipt(receipt));
            }
            default -> {
                return USAGE;
            }
        }
        return items.size() + " entries";
    }

    private static void below(FormattedText text) {
        ReceiptItem last = items.get(items.size() - 1);
        if (last instanceof SaleReturnItem item) {
            item.getExtraReceiptTextBelow().add(text);
        } else if (last instanceof ElectronicGiftCardTransaction transaction) {
            transaction.getExtraReceiptTextBelow().add(text);
        } else {
            ((Payment) last).getExtraReceiptTextBelow().add(text);
        }
    }

    private static <T> T last(Class<T> type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (type.isInstance(items.get(i))) {
                return type.cast(items.get(i));
            }
        }
        throw new IllegalStateException("No " + type.getSimpleName() + " yet");
    }

    /** The words from index on, joined. */
    private static String from(String[] w, int index) {
        return index < w.length ? String.join(" ", Arrays.copyOfRange(w, index, w.length)) : "";
    }

    private static String show(Object answer) {
        if (!(answer instanceof Response response)) {
            return String.valueOf(answer);
        }
        String text = "-> " + response.getCode();
        if (response instanceof SimpleResponse simple) {
            text += " printed=" + simple.isPrinted() + " description=" + simple.getDescription();
        }
        if (response instanceof SingleValueResponse<?> single) {
            text += " value=" + single.getValue();
        }
        if (response instanceof BeforeFinishReceiptResponse finish) {
            text += " printed=" + finish.isPrinted() + " message=" + finish.getResponseMessage()
                + " extraAttributes=" + finish.getExtraAttributes();
        }
        if (response instanceof CashDrawerStatus drawer) {
            text += " drawer=" + (drawer.getOpenStatus() == null ? "UNKNOWN" : drawer.getOpenStatus());
        }
        return text;
    }

    /** The trimmed line, or null at the end of input. */
    private static String readLine(String prompt) {
        System.out.print(prompt);
        System.out.flush();
        try {
            String line = IN.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The cashier's dialogs on the console; an empty line or the end of input answers null. */
    static final class ConsolePrompter implements Prompter {

        @Override
        public void showWarningMessage(String title, String message) {
            System.out.println("WARNING [" + title + "] " + message);
        }

        @Override
        public void showErrorMessage(String title, String message) {
            System.out.println("ERROR [" + title + "] " + message);
        }

        @Override
        public String getChoiceList(String title, String message, List<String> choices) {
            for (int i = 0; i < choices.size(); i++) {
                message += "\n  " + (i + 1) + ") " + choices.get(i);
            }
            return ask(title, message, "number or text", s -> s.matches("\\d+") ? choices.get(Integer.parseInt(s) - 1)
                : choices.stream().filter(s::equals).findFirst().orElseThrow());
        }

        @Override
        public LocalDate getDateInput(String title, String message) {
            return ask(title, message, "yyyy-MM-dd", LocalDate::parse);
        }

        @Override
        public Double getNumericInput(String title, String message) {
            return ask(title, message, "number", Double::valueOf);
        }

        @Override
        public Boolean yesNoConfirmation(String title, String message) {
            return ask(title, message, "y/n", s -> switch (s.toLowerCase()) {
                case "y", "yes" -> true;
                case "n", "no" -> false;
                default -> throw new IllegalArgumentException(s);
            });
        }

        @Override
        public Long getMonetaryInput(String title, String message) {
            return ask(title, message, "kopecks", Long::valueOf);
        }

        /** Null for an empty line, the end of input or an answer that does not parse. */
        private static <T> T ask(String title, String message, String hint, Function<String, T> parse) {
            System.out.println("[" + title + "] " + message);
            String answer = readLine("(" + hint + ")? ");
            try {
                return answer == null || answer.isEmpty() ? null : parse.apply(answer);
            } catch (RuntimeException e) {
                System.out.println("Not a " + hint + ": no answer.");
                return null;
            }
        }
    }
}
