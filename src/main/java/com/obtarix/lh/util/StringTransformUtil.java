package com.obtarix.lh.util;

public class StringTransformUtil {

    /**
     * The first len bytes as upper-case hex with no separators: {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String byteToHexString(byte[] bytes, int len) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }
}
