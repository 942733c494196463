package com.daltanor.usbdfu;

import java.util.List;

public class ByteArrayHelper {

    /**
     * Calculates the XOR checksum of a command, skipping the first two bytes
     */
    public static Byte getCheckSum(List<Byte> list) {
        byte crc = 0;
        for (int i = 2; i < list.size(); i++) {
            crc ^= list.get(i);
        }
        return crc;
    }

    /**
     * Outputs the content of a byte array as hex values - more readable,
     * eight values per line
     */
    public static String toString(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(" " + String.format("%02X", buffer[i]));
            // A newline follows every eighth value, so 16 bytes end with a trailing newline.
            if ((i + 1) % 8 == 0) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Outputs the content of a byte array as hex values in one line
     * no \n as inside toString
     */
    public static String toStringFlat(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(" " + String.format("%02X", buffer[i]));
        }
        return sb.toString();
    }

    /**
     * Both branches print two hex digits, e.g. 0 gives "00" and -1 gives "FF".
     */
    public static String toString(byte value) {
        if (value == 0) {
            return String.format("%02X", 0);
        } else {
            return String.format("%02X", value);
        }
    }


}
