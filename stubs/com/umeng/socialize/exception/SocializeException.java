// Stand-in for Umeng Share 4.x (not served): the error a sign-in reports, with its code.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
