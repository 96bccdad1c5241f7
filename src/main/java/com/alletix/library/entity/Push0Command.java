package com.alletix.library.entity;

import java.io.Serializable;

/**
 * The result of a command sent to the vendor client (e.g. registration, type 2021) with its result
 * code.
 */
public class Push0Command implements Serializable {

    private int type;
    private int resultCode;
    private String extraMsg;

    public Push0Command(int type, int resultCode, String extraMsg) {
        this.type = type;
        this.resultCode = resultCode;
        this.extraMsg = extraMsg;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    @Override
    public String toString() {
        return "Push0Command{type=" + type + ", resultCode=" + resultCode + ", extraMsg=" + extraMsg + "}";
    }
}
