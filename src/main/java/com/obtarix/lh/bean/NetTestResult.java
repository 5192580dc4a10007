/*
 * Holds one network test outcome as two ints, a result state and a value, with plain getters and
 * setters.
 */
package com.obtarix.lh.bean;

public class NetTestResult {
    private int resultState;
    private int value;

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
