package se.torrolia.fiscal.library.communication.serial;

/** Stand-in for the host POS fiscal framework: frame control bytes. */
public interface SerialSignalControlCharacters {

    byte DLE = 0x10;
    byte STX = 0x02;
    byte ETX = 0x03;
}
