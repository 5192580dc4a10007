package com.obtarix.lh.event;

/**
 * Event bus message: code says what t holds (3: a SerialPortPackage from the reader).
 */
public class CommonEvent {
    public int code;
    public Object t;

    public CommonEvent(int code, Object t) {
        this.code = code;
        this.t = t;
    }
}
