/*
 * Wires the ICSE810T printer setup together for Spring. Settings objects are read through a
 * ConfigurationSupplier, a serial port is built from those settings, and one ICSE810TDriver on top
 * of that port is handed to every handler, service, display, drawer and printer bean. Spring gives
 * @Bean methods in a @Configuration class singleton scope by default, so all of these beans share
 * that one driver and its serial connection. The PrompterDecorator and FiscalPrinter beans are
 * shared in the same way. Everything converges in the UkraineFiscalService bean. Prompter,
 * Translator, VatGroupTranslator, GenericFiscalServiceClient and ConfigurationSupplier are taken
 * from the application context, not defined here.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import se.torrolia.fiscal.api.CashDrawer;
import se.torrolia.fiscal.api.LineDisplay;
import se.torrolia.fiscal.library.communication.serial.SerialPortComm;
import se.torrolia.fiscal.library.communication.serial.SerialPortCommImpl;
import se.torrolia.fiscal.library.communication.serial.config.BAUDRATE;
import se.torrolia.fiscal.library.communication.serial.config.COMPORT;
import se.torrolia.fiscal.library.communication.serial.config.DATABIT;
import se.torrolia.fiscal.library.communication.serial.config.PARITY;
import se.torrolia.fiscal.library.communication.serial.config.STOPBIT;
import se.torrolia.fiscal.library.communication.serial.config.SerialPortConfig;
import se.torrolia.fiscal.library.communication.serial.config.SerialPortConfigBuilder;
import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.ConfigurationSupplier;
import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.spi.GenericFiscalServiceClient;
import se.torrolia.fiscal.spi.Prompter;
import se.torrolia.fiscal.ukraine.FiscalPrinter;
import se.torrolia.fiscal.ukraine.FiscalPrinterImpl;
import se.torrolia.fiscal.ukraine.cashdrawer.CashDrawerConfig;
import se.torrolia.fiscal.ukraine.ics.ICSConfig;
import se.torrolia.fiscal.ukraine.ics.PrompterDecorator;
import se.torrolia.fiscal.ukraine.ics.api.handle.CashManagementHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.CashManagementHandlerImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.CashManagementService;
import se.torrolia.fiscal.ukraine.ics.api.handle.CashManagementServiceImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.FiscalReportHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.FiscalReportService;
import se.torrolia.fiscal.ukraine.ics.api.handle.LogInHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.LogInHandlerImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.PaperStatusHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.PaperStatusHandlerImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.PaperStatusService;
import se.torrolia.fiscal.ukraine.ics.api.handle.PaperStatusServiceImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.AbortedReceiptHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.AbortedReceiptHandlerImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalReceiptCopyHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalReceiptHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalReceiptHandlerImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.NonFiscalReceiptService;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.NonFiscalReceiptServiceImpl;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.VisitorFactoryImpl;
import se.torrolia.fiscal.ukraine.ics.communication.ICSE810TPrinterImpl;
import se.torrolia.fiscal.ukraine.ics.communication.SerialResponse;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriverImpl;

@Configuration
public class SpringConfig {

  /**
   * Port, line parameters and timeout for the printer come from the shared ConfigurationSupplier,
   * and the serial port bean below is built from this object.
   */
  @Bean
  @Autowired
  public ICSConfig printerConfig(ConfigurationSupplier configurationSupplier) {
    return new ICSConfig(configurationSupplier);
  }

  /**
   * Cash drawer settings are read through the same supplier and are passed only to the
   * ICSE810CashDrawer bean.
   */
  @Bean
  @Autowired
  public CashDrawerConfig cashDrawerConfig(ConfigurationSupplier configurationSupplier) {
    return new CashDrawerConfig(configurationSupplier);
  }

  @Bean
  @Autowired
  public SerialPortComm<SerialResponse> serialCommPort(ICSConfig icsConfig) {

    // Each raw setting goes through its enum type's lookup method before the builder assembles the
    // config; only the connection timeout is passed as read.
    final SerialPortConfig serialPortConfig =
        new SerialPortConfigBuilder()
            .withComport(COMPORT.getComport(icsConfig.getComPort()))
            .withBaudRate(BAUDRATE.getBaudrate(icsConfig.getBaudRate()))
            .withStopbit(STOPBIT.getStopbit(icsConfig.getStopBit()))
            .withDatabit(DATABIT.getDatabit(icsConfig.getDataBits()))
            .withParity(PARITY.getParity(icsConfig.getParity()))
            .withConnectionTimeout(icsConfig.getTimeout())
            .build();
    // The port comes from SerialPortCommImpl.getInstance rather than a constructor, and its
    // responses are typed as SerialResponse, which is the type ICSE810TPrinterImpl is built on.
    return SerialPortCommImpl.getInstance(serialPortConfig);
  }

  @Bean
  @Autowired
  public ICSE810TDriver driver(
      SerialPortComm<SerialResponse> serialCommPort, Prompter prompter, Translator translator) {
    // There are two layers here: ICSE810TPrinterImpl sits directly on the serial port, and the
    // driver wraps it together with the Prompter and Translator. Every bean below depends on this
    // driver rather than on the port itself.
    return new ICSE810TDriverImpl(new ICSE810TPrinterImpl(serialCommPort), prompter, translator);
  }

  @Bean
  @Autowired
  public FiscalReceiptHandler fiscalReceiptHandler(
      ICSE810TDriver driver, VatGroupTranslator vatGroupTranslator) {
    // Receipt processing is given a VisitorFactoryImpl that holds the shared driver and the
    // VatGroupTranslator, not the driver alone.
    return new FiscalReceiptHandlerImpl(new VisitorFactoryImpl(driver, vatGroupTranslator));
  }


  @Bean
  @Autowired
  public AbortedReceiptHandler abortedReceiptHandler(ICSE810TDriver driver) {
    return new AbortedReceiptHandlerImpl(driver);
  }

  @Bean
  @Autowired
  public LogInHandler logInHandler(
      ICSE810TDriver driver,
      GenericFiscalServiceClient genericFiscalServiceClient,
      ICSAuthenticationConfig config) {
    // Login needs the driver, the generic fiscal service client and the authentication settings
    // built in getICSPasswordConfig.
    return new LogInHandlerImpl(driver, genericFiscalServiceClient, config);
  }

  @Bean
  @Autowired
  public FiscalReportHandler fiscalReportHandler(
      Translator translator,
      PrompterDecorator prompter,
      FiscalReportService fiscalReportService) {
    // The report handler receives the decorated prompter rather than the raw Prompter, plus the
    // report service built in getFiscalReportService.
    return new FiscalReportHandler(translator, prompter, fiscalReportService);
  }

  @Bean
  @Autowired
  public CashManagementHandler getCashManagementHandler(
      CashManagementService cashManagementService,
      PrompterDecorator prompter,
      ICSConfig config) {
    return new CashManagementHandlerImpl(cashManagementService, prompter);
  }

  @Bean
  @Autowired
  public CashManagementService getCashManagementService(ICSE810TDriver driver) {
    return new CashManagementServiceImpl(driver);
  }

  @Bean
  @Autowired
  public PrompterDecorator getPrompterDecorator(Prompter prompter, Translator translator) {
    // Pairs the raw Prompter with the Translator. This single instance is injected into the
    // report, cash-management, receipt-copy and paper-status handlers.
    return new PrompterDecorator(prompter, translator);
  }

  @Bean
  @Autowired
  public LineDisplay getLineDisplay(ICSE810TDriver driver) {
    return new ICSE810LineDisplay(driver);
  }

  @Bean
  @Autowired
  public ICSE810PosPrinter getICSE810PosPrinter(
      NonFiscalReceiptService nonFiscalReceiptService, FiscalPrinter fiscalPrinter) {
    // The POS printer combines the non-fiscal receipt service with the same FiscalPrinter instance
    // that UkraineFiscalService receives.
    return new ICSE810PosPrinter(nonFiscalReceiptService, fiscalPrinter);
  }


  @Bean
  @Autowired
  public NonFiscalReceiptService getNonFiscalReceiptService(ICSE810TDriver driver) {
    return new NonFiscalReceiptServiceImpl(driver);
  }

  @Bean
  @Autowired
  public ICSAuthenticationConfig getICSPasswordConfig(ConfigurationSupplier configurationSupplier) {
    return new ICSAuthenticationConfig(configurationSupplier);
  }

  @Bean
  @Autowired
  public FiscalReportService getFiscalReportService(
      ICSE810TDriver driver, ICSAuthenticationConfig config) {
    // The report password is read from the authentication config once, when this bean is created,
    // and is passed to the service as a value.
    return new FiscalReportService(driver, config.getReportPassword());
  }

  @Bean
  @Autowired
  public FiscalReceiptCopyHandler getFiscalReceiptCopyHandler(
      ICSE810TDriver driver, PrompterDecorator prompter) {
    return new FiscalReceiptCopyHandler(driver, prompter);
  }

  @Bean
  @Autowired
  public CashDrawer getCashDrawer(ICSE810TDriver driver, CashDrawerConfig cashDrawerConfig) {
    // Drawer operations go through the shared driver, using the settings held in cashDrawerConfig.
    return new ICSE810CashDrawer(driver, cashDrawerConfig);
  }


  @Bean
  @Autowired
  public FiscalPrinter getFiscalPrinter(ICSE810TDriver driver) {
    return new FiscalPrinterImpl(driver);
  }

  @Bean
  @Autowired
  public ICSPaperStatusConfig getICSPaperStatusConfig(
      ConfigurationSupplier configurationSupplier) {
    return new ICSPaperStatusConfig(configurationSupplier);
  }


  @Bean
  @Autowired
  public PaperStatusService getPaperStatusService(
      ICSE810TDriver driver, ICSPaperStatusConfig icsPaperStatusConfig) {
    // Paper checks go through the shared driver together with the ICSPaperStatusConfig settings.
    // The handler built below sees them only through this service.
    return new PaperStatusServiceImpl(driver, icsPaperStatusConfig);
  }

  @Bean
  @Autowired
  PaperStatusHandler getPaperStatusHandler(
      PaperStatusService paperStatusService, PrompterDecorator prompter) {
    return new PaperStatusHandlerImpl(paperStatusService, prompter);
  }

  @Bean
  @Autowired
  public UkraineFiscalService getUkrainianFiscalService(
      FiscalReceiptHandler fiscalReceiptHandler,
      AbortedReceiptHandler abortedReceiptHandler,
      LogInHandler logInHandler,
      FiscalReportHandler fiscalReportHandler,
      ICSE810PosPrinter posPrinter,
      CashManagementHandler cashManagementHandler,
      LineDisplay lineDisplay,
      CashDrawer cashDrawer,
      FiscalReceiptCopyHandler fiscalReceiptCopyHandler,
      FiscalPrinter fiscalPrinter,
      PaperStatusHandler paperStatusHandler) {
    // This is the final assembly point. Spring must resolve all eleven collaborators above, so if
    // any of them is missing from the context, this service cannot be created.
    return new UkraineFiscalService(
        fiscalReceiptHandler,
        abortedReceiptHandler,
        logInHandler,
        fiscalReportHandler,
        posPrinter,
        cashManagementHandler,
        lineDisplay,
        cashDrawer,
        fiscalReceiptCopyHandler,
        fiscalPrinter,
        paperStatusHandler);
  }


}
