/*
 * Holds the fiscal number, the device serial number and the device fiscalization date for a
 * printed receipt. It is filled once through the constructor and then only read.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.time.LocalDateTime;

public class FiscalData {

    private Long fiscalNumber;
    private LocalDateTime deviceFiscalizationDate;
    private String serialNumber;

    /**
     * The constructor takes the serial number second and the date third, which is not the field
     * order, so check the argument order at call sites.
     */
    public FiscalData(Long fiscalNumber, String serialNumber, LocalDateTime deviceFiscalizationDate) {
        this.fiscalNumber = fiscalNumber;
        this.serialNumber = serialNumber;
        this.deviceFiscalizationDate = deviceFiscalizationDate;
    }

    public Long getFiscalNumber() {
        return fiscalNumber;
    }

    public LocalDateTime getDeviceFiscalizationDate() {
        return deviceFiscalizationDate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
