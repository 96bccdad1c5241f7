package com.lorvinix.util.base64;

/**
 * Thrown by a Decoder when it cannot decode its input.
 */
public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }
}
