/*
 * Declares one execute overload per command type, each returning the response type paired with
 * that command. The overload that runs is chosen at compile time by the argument's declared type,
 * not its runtime class.
 */
package se.torrolia.fiscal.ukraine.ics.driver;

import se.torrolia.fiscal.ukraine.ics.driver.request.ArtBarCodeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.AvansInputMoneyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.DiscountCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetBoxSumCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetReceiptAmountsCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetVatCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GiveMoneyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LineDisplayCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogInCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogOutCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.OpenBoxCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaperStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaymentCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PeriodicReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintCopyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintDailyReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintZReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDayReportTag0Command;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.RefundItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ResetOrderCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SaleItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetBarCodeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetPasswordCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SwitchCutterModeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ArtBarCodeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.AvansInputMoneyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.DiscountResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetBoxSumResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetReceiptAmountsResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetVatResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GiveMoneyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LineDisplayResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LogInResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LogOutResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.OpenBoxResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaperStatusResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaymentResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PeriodicReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintCopyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintDailyReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintLineResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintZReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadDateResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadDayReportTag0Response;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadTimeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ResetOrderResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SaleRefundItemResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ServiceReportLineResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetBarCodeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetDateResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetPasswordResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetTimeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SwitchCutterModeResponse;

/**
 * Implementations must supply all 31 overloads, so adding a command type means adding an overload
 * here and in every implementation.
 */
public interface ICSE810TDriver {

  ReadDateResponse execute(final ReadDateCommand command);

  ReadTimeResponse execute(final ReadTimeCommand command);

  SetTimeResponse execute(final SetTimeCommand command);

  SetDateResponse execute(final SetDateCommand command);

  ReadStatusResponse execute(final ReadStatusCommand command);

  SetPasswordResponse execute(final SetPasswordCommand command);

  LogInResponse execute(final LogInCommand command);

  LogOutResponse execute(final LogOutCommand command);

  PaperStatusResponse execute(final PaperStatusCommand command);

  LineDisplayResponse execute(final LineDisplayCommand command);

  PrintDailyReportResponse execute(final PrintDailyReportCommand command);

  PrintZReportResponse execute(final PrintZReportCommand command);

  PeriodicReportResponse execute(final PeriodicReportCommand command);

  /**
   * Shares its response type with the RefundItemCommand overload, so one handler can take the
   * results of both.
   */
  SaleRefundItemResponse execute(final SaleItemCommand command);

  AvansInputMoneyResponse execute(final AvansInputMoneyCommand command);

  PaymentResponse execute(final PaymentCommand command);

  GiveMoneyResponse execute(final GiveMoneyCommand command);

  SaleRefundItemResponse execute(final RefundItemCommand command);

  ResetOrderResponse execute(final ResetOrderCommand command);

  GetVatResponse execute(final GetVatCommand command);

  SetBarCodeResponse execute(final SetBarCodeCommand command);

  PrintLineResponse execute(final PrintLineCommand command);

  GetReceiptAmountsResponse execute(final GetReceiptAmountsCommand command);

  PrintCopyResponse execute(final PrintCopyCommand command);

  ArtBarCodeResponse execute(final ArtBarCodeCommand command);

  GetBoxSumResponse execute(final GetBoxSumCommand command);

  OpenBoxResponse execute(final OpenBoxCommand command);

  DiscountResponse execute(final DiscountCommand command);

  ServiceReportLineResponse execute(final ServiceReportLineCommand command);

  ReadDayReportTag0Response execute(final ReadDayReportTag0Command command);

  SwitchCutterModeResponse execute(final SwitchCutterModeCommand command);
}
