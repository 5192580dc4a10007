/*
 * Parses a hex string into bytes and checks the header, length and checksum, then copies the fixed
 * fields into a SerialPortPackage whose data is the raw body. For a test result or version reply,
 * a typed object replaces the raw body. Each frame that passes these checks reaches subscribers as
 * CommonEvent code 3; a bad frame, or a typed reply whose body is too short, is dropped with no
 * event.
 */
package com.obtarix.lh.net;

import android.util.Log;

import com.obtarix.lh.bean.NetTestResult;
import com.obtarix.lh.bean.SerialPortPackage;
import com.obtarix.lh.bean.Version;
import com.obtarix.lh.event.CommonEvent;
import com.obtarix.lh.util.EventBusUtil;

import java.util.Arrays;

/**
 * Turns one reply frame (see Protocol) into a SerialPortPackage and posts it as CommonEvent code 3.
 */
public class BluetoothResponseUtil {

    /**
     * @param data the frame as hex text, two digits a byte, as StringTransformUtil writes it
     */
    public static void handleSerialData(String data) {
        // An odd-length string loses its last digit; a pair that is not hex throws
        // NumberFormatException to the caller.
        byte[] frame = new byte[data.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        // len counts cmd through the data, so a valid frame is len + 4 bytes: two header bytes,
        // len itself and the checksum. Example: no data gives len 5 and 9 bytes.
        if (frame.length < Protocol.FRAME_OVERHEAD || frame[0] != Protocol.HEAD1 || frame[1] != Protocol.HEAD2
                || (frame[2] & 0xFF) + 4 != frame.length
                || Protocol.checksum(frame, frame.length - 1) != frame[frame.length - 1]) {
            Log.e("BluetoothResponseUtil", "dropped frame " + data);
            return;
        }
        SerialPortPackage packet = new SerialPortPackage();
        packet.setCmd(frame[3]);
        packet.setCmdSub(frame[4]);
        packet.setSourceUnit(frame[5]);
        packet.setDescUnit(frame[6]);
        packet.setResult(frame[7]);
        // The bytes from 8 up to, but not including, the checksum; empty when the frame is exactly
        // 9 bytes.
        byte[] body = Arrays.copyOfRange(frame, 8, frame.length - 1);
        packet.setData(body);
        if (packet.getCmd() == Protocol.CMD_TEST && packet.getCmdSub() == Protocol.SUB_TEST_RESULT) {
            // A short body returns with no event, so anyone waiting for a result hears nothing.
            if (body.length < 3) {
                return;
            }
            NetTestResult result = new NetTestResult();
            result.setResultState(body[0]);
            result.setValue(word(body, 1));
            packet.setData(result);
        } else if (packet.getCmd() == Protocol.CMD_VERSION && packet.getCmdSub() == Protocol.SUB_VERSION) {
            if (body.length < 8) {
                return;
            }
            Version version = new Version();
            version.setHardVersion("V" + (body[0] & 0xFF) + "." + (body[1] & 0xFF));
            version.setV1(body[2]);
            version.setV2(body[3]);
            version.setV3(body[4]);
            version.setV4(body[5]);
            version.setFirmVersion("V" + (body[2] & 0xFF) + "." + (body[3] & 0xFF) + "." + (body[4] & 0xFF) + "." + (body[5] & 0xFF));
            // Body bytes 6 and 7, high byte first: 0x01 then 0x2C gives 300.
            version.setPackageLen(word(body, 6));
            packet.setData(version);
        }
        EventBusUtil.sendEvent(new CommonEvent(3, packet));
    }

    private static int word(byte[] body, int index) {
        // Masking with 0xFF stops negative bytes from sign-extending: 0xFF then 0x00 gives 65280,
        // not a negative number.
        return (body[index] & 0xFF) << 8 | (body[index + 1] & 0xFF);
    }
}
