/*
 * Holds the request type and request codes for the DFU class control requests, grouped per
 * operation in the DFU enum. It also has helpers that return byte buffers for a status read and
 * for a transfer with no data.
 */
package com.daltanor.usbdfu;

public class DfuCommands {
    private static final byte DFU_DETACH_REQUEST_TYPE = 0x21;
    private static final byte DFU_DETACH_REQUEST = 0x00;
    private static final byte DFU_DOWNLOAD_REQUEST_TYPE = 0x21;
    private static final byte DFU_DOWNLOAD_REQUEST = 0x01;
    private static final byte DFU_UPLOAD_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_UPLOAD_REQUEST = 0x02;
    private static final byte DFU_GET_STATUS_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_GET_STATUS_REQUEST = 0x03;
    private static final byte DFU_CLEAR_STATUS_REQUEST_TYPE = 0x21;
    private static final byte DFU_CLEAR_STATUS_REQUEST = 0x04;
    private static final byte DFU_GET_STATE_REQUEST_TYPE = (byte) 0xA1;
    private static final byte DFU_GET_STATE_REQUEST = 0x05;
    private static final byte DFU_ABORT_REQUEST_TYPE = 0x21;
    private static final byte DFU_ABORT_REQUEST = 0x06;

    public static byte[] createGetStatus() {
        // A new six-byte array is returned on each call, so a caller may overwrite it with a
        // device reply without affecting later calls.
        return new byte[]{00, 00, 00, 00, 0xA, 00};
    }

    public static byte[] createEmptyByte() {
        return new byte[0];
    }

    public enum DFU {
        /**
         * DETACH is the only constant whose value field is not zero, and all seven constants use
         * index 0.
         */
        DETACH(DFU_DETACH_REQUEST_TYPE, DFU_DETACH_REQUEST, (byte) 100, 0),
        DOWNLOAD(DFU_DOWNLOAD_REQUEST_TYPE, DFU_DOWNLOAD_REQUEST, (byte) 0, 0),
        UPLOAD(DFU_UPLOAD_REQUEST_TYPE, DFU_UPLOAD_REQUEST, (byte) 0, 0),
        GET_STATUS(DFU_GET_STATUS_REQUEST_TYPE, DFU_GET_STATUS_REQUEST, (byte) 0, 0),
        CLEAR_STATUS(DFU_CLEAR_STATUS_REQUEST_TYPE, DFU_CLEAR_STATUS_REQUEST, (byte) 0, 0),
        GET_STATE(DFU_GET_STATE_REQUEST_TYPE, DFU_GET_STATE_REQUEST, (byte) 0, 0),
        ABORT(DFU_ABORT_REQUEST_TYPE, DFU_ABORT_REQUEST, (byte) 0, 0);

        /**
         * These fields are public and non-final, so a write changes the constant for every user in
         * the process.
         */
        public byte type;
        public byte request;
        public byte value;
        public int index;
        DFU(byte type, byte request, byte value, int index) {
            this.type = type;
            this.request = request;
            this.value = value;
            this.index = index;
        }
    }
}
