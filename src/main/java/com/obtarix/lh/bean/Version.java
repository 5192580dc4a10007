/*
 * Stores version details as plain fields: hardware and firmware version strings, a package length,
 * and four separate bytes v1 to v4. Setters do no checking, so any value, including a null string,
 * is kept as given.
 */
package com.obtarix.lh.bean;

public class Version {
     private String hardVersion;
     private String  firmVersion;
     /**
      * Stays 0 until set; the class does not tie this length to the other fields.
      */
     private int packageLen;
     private byte v1;
     private byte v2;
     private byte v3;
     private byte v4;

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public String getFirmVersion() {
        return firmVersion;
    }

    public void setFirmVersion(String firmVersion) {
        this.firmVersion = firmVersion;
    }

    public int getPackageLen() {
        return packageLen;
    }

    public void setPackageLen(int packageLen) {
        this.packageLen = packageLen;
    }

    public byte getV1() {
        return v1;
    }

    public void setV1(byte v1) {
        this.v1 = v1;
    }

    public byte getV2() {
        return v2;
    }

    public void setV2(byte v2) {
        this.v2 = v2;
    }

    public byte getV3() {
        return v3;
    }

    public void setV3(byte v3) {
        this.v3 = v3;
    }

    public byte getV4() {
        return v4;
    }

    public void setV4(byte v4) {
        this.v4 = v4;
    }
}
