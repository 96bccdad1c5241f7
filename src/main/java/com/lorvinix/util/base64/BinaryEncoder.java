package com.lorvinix.util.base64;

/**
 * Defines a common encoding interface for byte[].
 *
 */
public interface BinaryEncoder extends Encoder {

    /**
     * Encodes a byte[] and returns a byte[].
     *
     * @param source The byte[] to encode
     * @return A byte[] containing the encoded data
     * @throws EncoderException thrown if the encoder encounters a failure condition during the encoding process.
     */
    byte[] encode(byte[] source) throws EncoderException;
}
