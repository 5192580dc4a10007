package com.obtarix.lh.net;

/**
 * Frames spoken with the reader over BLE, in both directions:
 *
 * <pre>
 * byte 0-1  header 0xAA 0x55
 * byte 2    len: the count of bytes from cmd through the last data byte (5 + data length)
 * byte 3    cmd
 * byte 4    cmdSub
 * byte 5    sourceUnit (UNIT_APP or UNIT_READER)
 * byte 6    descUnit
 * byte 7    result (0 in commands)
 * byte 8..  data
 * last      checksum: low byte of the sum of every byte from len through the last data byte
 * </pre>
 *
 * Data of the replies: 0x12/0x09 test result is resultState, then value as two bytes, high first.
 * 0x00/0x00 version is hardware major and minor, firmware v1 to v4, then packageLen as two bytes,
 * high first.
 */
public class Protocol {
    public static final byte HEAD1 = (byte) 0xAA;
    public static final byte HEAD2 = 0x55;
    public static final byte UNIT_APP = 0x01;
    public static final byte UNIT_READER = 0x02;
    public static final byte CMD_TEST = 0x12;
    public static final byte SUB_TEST_RESULT = 0x09;
    public static final byte CMD_VERSION = 0x00;
    public static final byte SUB_VERSION = 0x00;
    /** Header, len, the five unit bytes and the checksum. */
    public static final int FRAME_OVERHEAD = 9;

    /**
     * Asks the reader for the result of the strip in it.
     */
    public static byte[] getTestResult() {
        return pack(CMD_TEST, SUB_TEST_RESULT, UNIT_APP, UNIT_READER, (byte) 0, new byte[0]);
    }

    public static byte[] pack(byte cmd, byte cmdSub, byte sourceUnit, byte descUnit, byte result, byte[] data) {
        byte[] frame = new byte[data.length + FRAME_OVERHEAD];
        frame[0] = HEAD1;
        frame[1] = HEAD2;
        frame[2] = (byte) (data.length + 5);
        frame[3] = cmd;
        frame[4] = cmdSub;
        frame[5] = sourceUnit;
        frame[6] = descUnit;
        frame[7] = result;
        System.arraycopy(data, 0, frame, 8, data.length);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /**
     * Low byte of the sum of frame[2] up to, not including, frame[end].
     */
    public static byte checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 2; i < end; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }
}
