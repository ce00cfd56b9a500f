/*
 * Checks the byte-level building blocks against fixed, hand-worked numbers: BCD both ways,
 * little-endian splitting and reading back, windows-1251 text, the request frame from
 * SerialCommand.Builder, and the parts of a status reply built with TestKit.statusData. A change
 * to any encoding shows up here as a mismatched byte.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.time.LocalDateTime;
import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.ukraine.ics.communication.SerialCommand;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.*;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.readstatus.Status;

/** The wire data types and the request frame. */
class DataTypesAndFramingTest {

    @Test
    void bcdGoesBothWaysAndYearsAreTwoThousandBased() {
        assertEquals(list(0x24, 0x99, 0x07),
                List.of(new DecimalByte(24).toBCD(), new DecimalByte(99).toBCD(), new DecimalByte(7).toBCD()));
        assertEquals(List.of(24, 99, 2024), List.of(new BCDByte((byte) 0x24).toInteger(),
                new BCDByte((byte) 0x99).toInteger(), new BCDYear((byte) 0x24).toInteger()));
    }

    @Test
    void numbersAreSplitLowByteFirstAndReadBack() {
        assertEquals(list(0x78, 0x56, 0x34, 0x12), new LongByte(0x12345678).asBytes(4));
        assertEquals(0x12345678L, new BytesNumber(new LongByte(0x12345678).asBytes(4)).toLong());
        // Negative numbers keep their two's complement bits: -2 is FE FF FF FF, toInteger gives -2
        // back, and toLong reads the same bytes as unsigned 4294967294.
        assertEquals(list(0xFE, 0xFF, 0xFF, 0xFF), new LongByte(-2).asBytes(4));
        assertEquals(-2, new BytesNumber(new LongByte(-2).asBytes(4)).toInteger());
        assertEquals(0xFFFF_FFFEL, new BytesNumber(new LongByte(-2).asBytes(4)).toLong());
    }

    @Test
    void cyrillicTextIsOneWindows1251ByteACharacter() {
        PrinterString text = new PrinterString("Привіт Ї");
        assertEquals(list(0xCF, 0xF0, 0xE8, 0xE2, 0xB3, 0xF2, 0x20, 0xAF), text.bytes());
        // Each character here maps to one byte, so length() matches the byte count that the length
        // bytes in requests rely on.
        assertEquals(text.bytes().size(), text.length());
    }

    @Test
    void requestFrameDoublesDleAndSumsTheBodyBeforeDoubling() {
        // order number 0x10, code 0x12, parameters 0x10 0xFF 0xFF: sum 560 = 0x0230
        CommandRequest request = new CommandRequest((byte) 0x10, (byte) 0x12, (byte) 0x10, (byte) 0xFF, (byte) 0xFF);
        byte[] frame = new SerialCommand.Builder(request).build().getAsBytes();
        // The expected frame is DLE STX, 0x10 doubled, 0x12, 0x10 doubled, FF FF, DLE ETX, then
        // the check bytes 0x30 and 0x02, taken from the sum of the five undoubled bytes.
        assertArrayEquals(bytes(0x10, 0x02, 0x10, 0x10, 0x12, 0x10, 0x10, 0xFF, 0xFF, 0x10, 0x03, 0x30, 0x02), frame);
    }

    /** receipt open, shift started, fiscalized, service-report mode, cutting forbidden, drawer open. */
    private static List<Boolean> flags(ReadStatusResponse r) {
        Status.PrinterConfig c = r.status().printerConfig();
        return List.of(r.status().receiptStatus().isOpen(), r.status().printerStatus().isWorkShiftStarted(),
                c.isFiscalized(), c.isPrintServiceReportReceiptMode(), c.isPaperCuttingForbidden(), c.isCashDrawerOpen());
    }

    @Test
    void readStatusFlagsSerialNumberAndRegistrationDate() {
        // State 0x03 sets bits 0 and 1. Config 0x0D is binary 1101, so the printer is fiscalized,
        // cutting is forbidden and the drawer is open, but service-report mode is off. The date
        // bytes read as 15 March 2021, 10:45.
        ReadStatusResponse fiscal = new ReadStatusResponse(list(statusData(0x03, 0x0D, "ICS0012345",
                0x15, 0x03, 0x21, 0x10, 0x45)));
        assertEquals(List.of(true, true, true, false, true, true), flags(fiscal));
        assertEquals("ICS0012345", fiscal.manufacturingDetails().serialNumber());
        assertEquals(Optional.of(LocalDateTime.of(2021, 3, 15, 10, 45)), fiscal.fiscalConfiguration().registeredDate());

        // A zero day byte means not fiscalized, so the date is empty; config 0x02 sets only
        // service-report mode, and the short serial number comes back without its padding.
        ReadStatusResponse blank = new ReadStatusResponse(list(statusData(0x00, 0x02, "E810", 0, 0, 0, 0, 0)));
        assertEquals(List.of(false, false, false, true, false, false), flags(blank));
        assertEquals("E810", blank.manufacturingDetails().serialNumber());
        assertEquals(Optional.empty(), blank.fiscalConfiguration().registeredDate());
    }
}
