package com.lorvinix.util.base64;

/**
 * Thrown by an Encoder when it cannot encode its input.
 */
public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }
}
