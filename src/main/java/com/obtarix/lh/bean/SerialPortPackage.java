/*
 * Carries one serial port data packet: command and sub-command bytes, source and destination unit
 * bytes, a result byte, and an untyped payload. The class only stores these fields and does no
 * encoding or checking itself.
 */
package com.obtarix.lh.bean;

//串口数据包
public class SerialPortPackage {
    private byte cmd;
    private byte cmdSub;
    private byte sourceUnit;
    private byte descUnit;
    private byte result;
    /**
     * Kept as Object, so readers must cast to whatever type was stored.
     */
    private Object data;

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmdSub() {
        return cmdSub;
    }

    public void setCmdSub(byte cmdSub) {
        this.cmdSub = cmdSub;
    }

    public byte getSourceUnit() {
        return sourceUnit;
    }

    public void setSourceUnit(byte sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    public byte getDescUnit() {
        return descUnit;
    }

    public void setDescUnit(byte descUnit) {
        this.descUnit = descUnit;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
