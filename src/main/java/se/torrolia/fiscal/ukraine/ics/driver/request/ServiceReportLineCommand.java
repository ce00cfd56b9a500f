/*
 * Builds the request for printer command 40 from a CommonServiceReportLine. The line's getBytes()
 * output becomes the whole parameter list, and the order number is supplied on each call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.CommonServiceReportLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 40 (R) Marking a line in CPEF.
 *
 */
public final class ServiceReportLineCommand implements PrinterCommand {

    public static final Byte COMMAND_CODE = (byte) 40;
    private CommonServiceReportLine commonServiceReport;

    /**
     * @param commonServiceReport
     *            CommonServiceReportLine
     */
    public ServiceReportLineCommand(final CommonServiceReportLine commonServiceReport) {
        this.commonServiceReport = commonServiceReport;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
    }

    /**
     * Copies the bytes into a new ArrayList, so the request owns its own list and later changes to
     * it do not alter the list that getBytes() returned.
     */
    private List<Byte> parameters() {
        List<Byte> bytes = new ArrayList<>();
        bytes.addAll(commonServiceReport.getBytes());
        return bytes;
    }
}
